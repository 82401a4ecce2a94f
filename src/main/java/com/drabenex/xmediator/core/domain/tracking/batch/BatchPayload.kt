/*
 * The body of one tracking event sent to the backend, and the event with its type and time.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.TrackingDetails
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance

internal sealed class BatchPayload {
    data class Waterfall(
        val placementId: String,
        val adType: AdType,
        val result: InternalLoadResult,
        val statsReport: Map<String, Any?>,
        val showDetails: ShowDetails?,
        val trackingDetails: TrackingDetails?,
        val previousPerformance: List<BatchResult>?,
        val won: String?,
        val failedInstanceResult: WaterfallInstanceResult.Success?,
        val winner: WaterfallInstanceResult.Success?,
        val discardedCachedInstances: List<DiscardedCachedInstance>?,
    ) : BatchPayload()
}

internal data class BatchResult(
    val id: String?,
    val event: TrackingEvent2,
    val payload: BatchPayload,
    val timestamp: Long,
)

internal class BatchEventFactory(
    private val timeProvider: com.drabenex.xmediator.core.domain.core.TimeProvider =
        com.drabenex.xmediator.core.domain.core.SystemTimeProvider(),
) {
    fun create(uuid: String?, trackingEvent: TrackingEvent2, payload: BatchPayload) =
        BatchResult(uuid, trackingEvent, payload, timeProvider.now())
}

internal fun interface BatchNotifierService {
    fun appendEvent(result: BatchResult)
}
