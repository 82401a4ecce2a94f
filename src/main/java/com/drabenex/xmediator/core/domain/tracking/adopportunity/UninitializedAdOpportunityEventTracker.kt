/*
 * Ad opportunity sink that drops every event, logging a warning only when the ad opportunity
 * tracker toggle is enabled; no batch event is ever built or sent.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class UninitializedAdOpportunityEventTracker : AdOpportunityEventSink {

    override suspend fun track(event: AdOpportunityEvent) {
        // With the toggle off, the event is discarded silently.
        if (XMediatorToggles.isAdOpportunityEventTrackerEnabled) {
            XMediatorLogger.warning(Category.adOpportunity) { notInitializedMessage(event) }
        }
    }

    companion object {
        private fun notInitializedMessage(event: AdOpportunityEvent) =
            "Service not initialized, event not tracked: $event"
    }
}
