/*
 * Receives the purchases the app reports.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

internal interface PurchaseEventHandler {
    suspend fun handle(purchaseEvent: PurchaseEvent)
}
