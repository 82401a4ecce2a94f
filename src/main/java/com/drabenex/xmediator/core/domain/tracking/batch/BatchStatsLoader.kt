/*
 * Builds the waterfall payload recorded for a batch event from an ad load result. loadStats copies
 * the result with its lifecycle floor price fixed, looks up the placement's stats report and
 * passes the optional show, tracking, winner and failure details straight through. As a suspend
 * function it must run inside a coroutine.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.stats.StatsRepository
import com.drabenex.xmediator.core.domain.tracking.TrackingDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance

internal class BatchStatsLoader(
    val adType: AdType,
    val statsRepository: StatsRepository
) {

    /**
     * When estimatedFloorPrice is null, it is filled with now minus startTime from the lifecycle's
     * own time provider; for example, a start of 1000 and a now of 1250 give 250. An existing
     * value is kept as is. previousPerformance takes the failed waterfall metrics list unchanged.
     */
    suspend fun loadStats(
        loadResult: InternalLoadResult,
        showDetails: ShowDetails? = null,
        trackingDetails: TrackingDetails? = null,
        won: String? = null,
        failedInstanceResult: WaterfallInstanceResult.Success? = null,
        failedWaterfallPerformanceMetrics: List<BatchResult>? = null,
        winner: WaterfallInstanceResult.Success? = null,
        discardedCachedInstances: List<DiscardedCachedInstance>? = null,
    ) =
        BatchPayload.Waterfall(
            placementId = loadResult.placementId,
            adType = adType,
            result = loadResult.copy(
                // Freezes the lifecycle value, falling back to the time elapsed since it started
                adLifecycle = loadResult.adLifecycle.copy(
                    estimatedFloorPrice = loadResult.adLifecycle.estimatedFloorPrice
                        ?: (loadResult.adLifecycle.timeProvider.now() - loadResult.adLifecycle.startTime)
                )
            ),
            statsReport = statsRepository.load(loadResult.placementId),
            showDetails = showDetails,
            trackingDetails = trackingDetails,
            previousPerformance = failedWaterfallPerformanceMetrics,
            won = won,
            failedInstanceResult = failedInstanceResult,
            winner = winner,
            discardedCachedInstances = discardedCachedInstances,
        )
}
