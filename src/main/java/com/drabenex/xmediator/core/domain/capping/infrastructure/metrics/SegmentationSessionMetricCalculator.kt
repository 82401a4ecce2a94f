/*
 * Computes session-statistics capping metrics. It works from a SessionStats report obtained from
 * the SegmentationSession for the metric's period, optionally limited to a set of ad types.
 * calculate resolves the ad-type filter, picking every AdType entry when none is given, and
 * chooses the report query by period. It then passes the report and ad types to calculateValue,
 * which dispatches on the metric kind's ordinal. An empty ad-type set, a missing report or a kind
 * not computed here gives EmptyValue with a warning.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue.EmptyValue
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue.NumberValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.capping
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSession
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStats
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class SegmentationSessionMetricCalculator(
    private val sessionStatsReporter: SegmentationSession
) : MetricCalculator {

    override suspend fun calculate(metric: MetricKey, context: CappingContext): MetricValue {
        val adTypes = metric.filter?.adTypes ?: AdType.entries.toSet()
        // Only an explicitly empty set reaches this point, because a null filter was already
        // widened to all ad types.
        if (adTypes.isEmpty()) {
            XMediatorLogger.warning(Category.capping) { emptyAdTypesMessage(metric) }
            return EmptyValue
        }

        // The rolling window spans from duration milliseconds before the context time up to the
        // context time itself.
        val report = when (val period = metric.period) {
            is CappingPeriod.RollingWindow -> sessionStatsReporter.saveSessionTimes(
                periodStart = context.date.time - period.duration.inWholeMilliseconds,
                periodEnd = context.date.time
            )

            CappingPeriod.Session -> sessionStatsReporter.fetchSession(context.sessionId)
            CappingPeriod.Lifetime -> sessionStatsReporter.fetchSession()
        }

        if (report == null) {
            XMediatorLogger.warning(Category.capping) { noReportMessage(metric, context) }
            return EmptyValue
        }

        return calculateValue(metric, report, adTypes).also { value ->
            XMediatorLogger.info(Category.capping) { calculatedMessage(metric, report, adTypes, value) }
        }
    }

    private fun calculateValue(
        metric: MetricKey,
        stats: SessionStats,
        adTypes: Set<AdType>
    ): MetricValue {
        // Branches follow the declaration order of the metric kinds.
        return when (metric.kind.ordinal) {
            // Kinds 0 to 3 read the whole report and ignore adTypes.
            0 -> NumberValue(stats.impressions.toDouble())
            1 -> NumberValue(stats.timeSinceInstall.toDouble())
            2 -> NumberValue(stats.timeSinceLaunch.toDouble())
            // Session time without the time spent in full screen ads
            3 -> NumberValue(
                (stats.timeSinceLaunch - stats.byAdType
                    .filter { it.key in listOf(AdType.INTERSTITIAL, AdType.REWARDED, AdType.APP_OPEN) }
                    .values.sumOf { it.duration ?: 0L }).coerceAtLeast(0L)
                    .toDouble()
            )

            // These kinds are handled by other calculators, so they log a warning and yield
            // EmptyValue.
            4, 5, 10, 11 -> {
                XMediatorLogger.warning(Category.capping) { unhandledMetricMessage(metric) }
                EmptyValue
            }

            6 -> NumberValue(stats.impressions(adTypes).toDouble())

            // This is the same active session time as kind 8, divided by 1000.
            7 -> NumberValue(
                stats.activeSessionTime(adTypes) / 1000
            )

            8 -> NumberValue(stats.activeSessionTime(adTypes))

            9 -> NumberValue(stats.revenue(adTypes).toDouble())

            // When timeSinceLaunch is zero this yields 0.0 instead of dividing by zero. For
            // example, revenue 3 over 1000 gives 0.003.
            12 -> NumberValue(
                if (stats.timeSinceLaunch > 0L) {
                    stats.revenue(adTypes).toDouble() / stats.timeSinceLaunch
                } else 0.0
            )

            13 -> {
                // Average active time per impression, with zero impressions giving 0.0. For
                // example, 2000 over 4 impressions gives 500.
                val impressions = stats.impressions(adTypes)
                NumberValue(
                    if (impressions > 0) stats.activeSessionTime(adTypes) / impressions else 0.0
                )
            }

            14 -> {
                // The count is summed from byAdType entries for the selected types, with a null
                // count treated as 0. For example, revenue 2 over a count of 4 gives 0.5.
                val count = stats.byAdType
                    .filter { it.key in adTypes }
                    .values.sumOf { it.count ?: 0 }
                NumberValue(
                    if (count > 0) stats.revenue(adTypes).toDouble() / count else 0.0
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun emptyAdTypesMessage(metric: MetricKey) =
        "Session Metrics received empty adTypes. Metric: $metric"

    private fun noReportMessage(metric: MetricKey, context: CappingContext) =
        "No report found for window ${metric.period}, context $context"

    private fun calculatedMessage(
        metric: MetricKey,
        stats: SessionStats,
        adTypes: Set<AdType>,
        value: MetricValue
    ) = "Session Metrics calculated for metric $metric, report $stats, adTypes $adTypes, value $value"

    private fun unhandledMetricMessage(metric: MetricKey) =
        "Session metrics received unhandled ${metric.kind}"
}
