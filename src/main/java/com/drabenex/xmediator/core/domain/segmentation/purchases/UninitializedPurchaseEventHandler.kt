/*
 * Purchase handler that drops every purchase, logging a warning only when purchase segmentation
 * is enabled; no purchase record is built or sent.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class UninitializedPurchaseEventHandler : PurchaseEventHandler {

    override suspend fun handle(purchaseEvent: PurchaseEvent) {
        if (XMediatorToggles.isPurchasesSegmentationEnabled) {
            XMediatorLogger.warning(Category.default) { notInitializedMessage(purchaseEvent) }
        }
    }

    companion object {
        private fun notInitializedMessage(event: PurchaseEvent) =
            "Service not initialized, purchase not tracked: $event"
    }
}
