/*
 * The purchase handler of a started SDK: each purchase the app reports gets an id, the session
 * and the time, is stored, and is reported to the backend, whose USD value is then stored with it.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRepository
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

internal class PurchaseNotifierService(
    private val sessionId: String,
    private val timeProvider: TimeProvider,
    private val requestBuilder: PurchaseRequestBuilder,
    private val purchaseRepository: PurchaseRepository,
    private val purchasesRepository: PurchasesRepository,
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
        purchasesRepository.addPurchase(purchase)
        purchaseRepository.notify(requestBuilder.build(purchase))?.let {
            purchasesRepository.updatePurchaseUsdAmount(purchase.id, it)
        }
    }
}
