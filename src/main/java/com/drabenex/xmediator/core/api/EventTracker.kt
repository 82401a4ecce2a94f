/*
 * Hands purchase and ad opportunity events to their handlers on coroutines, so each track call
 * returns without waiting for the handler. Every call launches its own coroutine on the supplied
 * scope, and this class does not order events relative to each other.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventHandler
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityEventSink
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val Category.Companion.eventTracker: Category
    get() = Category("EventTracker")

class EventTracker internal constructor(
    private val scope: CoroutineScope,
    private val purchaseEventTracker: PurchaseEventHandler,
    private val adOpportunityEventTracker: AdOpportunityEventSink
) {
    /**
     * This handler is passed to every launch, so an uncaught failure in either handler is logged
     * as a warning rather than thrown back to the caller.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        XMediatorLogger.warning(Category.eventTracker) { "Error tracking event: $exception" }
    }

    fun track(purchaseEvent: PurchaseEvent) {
        // If the scope is already cancelled, the launched coroutine is cancelled too and the event
        // may never reach the handler.
        scope.launch(exceptionHandler) {
            purchaseEventTracker.handle(purchaseEvent)
        }
    }

    fun track(adOpportunityEvent: AdOpportunityEvent) {
        scope.launch(exceptionHandler) {
            adOpportunityEventTracker.track(adOpportunityEvent)
        }
    }
}
