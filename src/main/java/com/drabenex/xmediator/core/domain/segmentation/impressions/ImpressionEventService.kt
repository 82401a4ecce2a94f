/*
 * The impressions of the ads shown in this run, for the capping metrics: each show records its ad
 * type, ad space, session and time, and countImpressions counts those that pass every filter.
 * recordInitialization takes the capping retry policy, whose timeout is how long impressions are
 * kept (the longest rolling window this store answers for); older ones are dropped as new ones
 * come. The impressions live in memory: the Room store (RoomImpressionRepository, its DAO and
 * SessionStatsDatabase) is not in the build.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions

import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.SessionIdProvider
import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class ImpressionEventService(
    private val timeProvider: TimeProvider,
    private val sessionIdProvider: SessionIdProvider,
) {
    private class Impression(val adType: AdType, val adSpace: String?, val sessionId: String, val timestamp: Long)

    private val impressions = CopyOnWriteArrayList<Impression>()

    /** How long impressions are kept; zero until capping was initialized. */
    @Volatile
    var rollingWindowLimit: Duration = Duration.ZERO
        private set

    fun recordInitialization(retryPolicy: RetryPolicy) {
        rollingWindowLimit = retryPolicy.timeoutMillis.milliseconds
    }

    fun recordAdImpression(adType: AdType, adSpace: String?) {
        val now = timeProvider.now()
        impressions.removeAll { now - it.timestamp > rollingWindowLimit.inWholeMilliseconds }
        impressions += Impression(adType, adSpace, sessionIdProvider(), now)
    }

    fun countImpressions(filters: Set<ImpressionsFilter>): Int =
        impressions.count { impression -> filters.all { impression.passes(it) } }

    private fun Impression.passes(filter: ImpressionsFilter): Boolean = when (filter) {
        is ImpressionsFilter.AdTypeFilter -> adType in filter.adTypes
        is ImpressionsFilter.AdSpaceFilter -> adSpace in filter.adSpaceIds
        is ImpressionsFilter.SessionFilter -> sessionId == filter.sessionId
        is ImpressionsFilter.TimeRangeFilter -> timestamp in filter.start..filter.end
    }
}
