/*
 * Captures a load result, show details and a uuid with a NotifierService, so the close payload can
 * be built later by calling the instance. Its suspend invoke returns a BatchPayload, the same
 * result as the builder function NotifierService.notifyAsync takes.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

// Loads the batch payload reported when the ad is closed.
internal class OnClosedContinuation(
    private val outer: NotifierService,
    private val loadResult: InternalLoadResult,
    private val fullScreenEvent: ShowDetails,
    private val uuid: String,
) {
    suspend operator fun invoke(): BatchPayload {
        // with(outer) reaches the service's public payloadFactory, so the payload comes from the
        // same BatchStatsLoader the service uses.
        return with(outer) {
            payloadFactory.loadStats(
                loadResult = loadResult,
                lastEvent = fullScreenEvent,
                adType = uuid,
            )
        }
    }
}
