/*
 * Answers the two metric kinds derived from user properties and global stats: seconds elapsed, and
 * a summed eCPM estimate. Every other kind yields EmptyValue and logs a warning. Every result is
 * logged at info level before it is returned. Both stats-based paths request a report from the
 * global stats reporter on each call (its lifetime stats: time since the first activity, first eCPMs).
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKind
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.capping
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReporter
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.time.DurationUnit

internal class PropertiesMetrics(
    private val userPropertiesService: UserPropertiesService,
    private val globalStatsReporter: GlobalStatsReporter,
) : MetricCalculator {

    override suspend fun calculate(key: MetricKey, context: CappingContext): MetricValue {
        val value = when (key.kind) {
            MetricKind.SessionSeconds -> {
                val installDate = userPropertiesService.value.installDate
                // Without an install date, the elapsed duration from the stats report is used,
                // truncated to whole seconds. With an install date, the gap between the context
                // date and the install date is taken in milliseconds and divided by 1000. For
                // example, 90500 ms gives 90.
                val value = when (installDate) {
                    null -> globalStatsReporter.getReport(GlobalStatsReport.StatsCategory.SDK_EVENT).lifetimeStatsReport.timeSinceFirstActivity.toLong(DurationUnit.SECONDS)
                    else -> (context.date.time - installDate.time) / 1000
                }
                MetricValue.NumberValue(value.toDouble())
            }

            // When sumEcpm returns null, which happens for an explicitly empty ad-type filter, the
            // metric becomes EmptyValue rather than zero.
            MetricKind.EcpmEstimate -> sumEcpm(key.filter?.adTypes)?.let { MetricValue.NumberValue(it) } ?: MetricValue.EmptyValue

            MetricKind.IapLifetime,
            MetricKind.IapSubscriptionState,
            MetricKind.ImpressionCount,
            MetricKind.ReloadCount,
            MetricKind.InterstitialImpressionsBySegments,
            MetricKind.RewardedImpressionsBySegments,
            MetricKind.BannerImpressionsBySegments,
            MetricKind.PromoImpressionsBySegments,
            MetricKind.CrossPromoFailures,
            MetricKind.InterstitialImpressionsByLevel,
            MetricKind.RewardedImpressionsByLevel,
            MetricKind.BannerImpressionsByLevel,
            MetricKind.RewardedAdCompletions -> MetricValue.EmptyValue.also {
                XMediatorLogger.warning(Category.capping) { describeUnhandled(key) }
            }
        }
        XMediatorLogger.info(Category.capping) { describeResult(value, key) }
        return value
    }

    /**
     * A null filter means all ad types, and a non-empty filter is used as given. An explicitly
     * empty set logs a warning and returns null from the whole function, through the non-local
     * return inside ifEmpty. Ad types with no reported eCPM count as 0.0. For example, a two-type
     * filter where only one type has an eCPM of 1.5 sums to 1.5.
     */
    private suspend fun sumEcpm(filterAdTypes: Set<AdType>?): Double? {
        val adTypes = (filterAdTypes ?: AdType.entries.toSet()).ifEmpty {
            XMediatorLogger.warning(Category.capping) { emptyAdTypesMessage() }
            return null
        }

        val ecpms = globalStatsReporter.getReport(GlobalStatsReport.StatsCategory.SDK_EVENT).lifetimeStatsReport.firstEcpms.orEmpty()
        return adTypes.sumOf { ecpms[it]?.toDouble() ?: 0.0 }
    }

    private companion object {
        fun describeResult(value: MetricValue, key: MetricKey) =
            "Properties Metrics returned $value for ${key.kind}"

        fun describeUnhandled(key: MetricKey) =
            "Properties Metrics received unhandled ${key.kind}"

        fun emptyAdTypesMessage() =
            "Properties Metrics received empty adTypes for first ecpm"
    }
}
