/*
 * The purchase handler of a started SDK: each purchase the app reports gets an id, the session
 * and the time, and is reported to the backend.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRepository
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

internal class PurchaseNotifierService(
    private val sessionId: String,
    private val timeProvider: TimeProvider,
    private val requestBuilder: PurchaseRequestBuilder,
    private val purchaseRepository: PurchaseRepository,
) : PurchaseEventHandler {

    override suspend fun handle(purchaseEvent: PurchaseEvent) {
        XMediatorLogger.info(PurchaseLogs.tag) { "Tracking purchase: $purchaseEvent" }
        val purchase = Purchase(
            id = UUID.randomUUID().toString(),
            sessionId = sessionId,
            date = timeProvider.now(),
            amount = purchaseEvent.amount,
            currency = purchaseEvent.currency,
            sku = purchaseEvent.sku,
            name = purchaseEvent.name,
        )
        purchaseRepository.notify(requestBuilder.build(purchase))
    }
}
