/*
 * Computes a capping metric from recorded impressions. A MetricKey's filter and period are turned
 * into a set of ImpressionsFilter values, and the impression event service counts the impressions
 * that pass them (the impressions kinds the router sends here all count). The
 * CappingContext supplies the session and the current date that bound the period.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKind
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.cappingMetrics
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionsFilter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ImpressionsMetricCalculator(private val impressionsReporter: ImpressionEventService) : MetricCalculator {

    override suspend fun calculate(key: MetricKey, context: CappingContext): MetricValue {
        val filter = key.filter
        // A null filter or null list means no restriction and passes on, but an explicitly empty
        // adTypes or adSpaces list returns EmptyValue without querying. For example, adTypes = []
        // gives EmptyValue, while adTypes = null counts impressions of every type.
        val isEmpty = filter?.adTypes?.isEmpty() == true || filter?.adSpaces?.isEmpty() == true
        if (isEmpty) {
            XMediatorLogger.warning(Category.cappingMetrics) { emptyInputMessage() }
            return MetricValue.EmptyValue
        }

        val filters = buildImpressionsFilters(key, context)
        val result = queryImpressions(key, filters)
        XMediatorLogger.info(Category.cappingMetrics) { resultMessage(result, key) }
        return result
    }

    private fun buildImpressionsFilters(key: MetricKey, context: CappingContext): Set<ImpressionsFilter> {
        val filter = key.filter
        val filters = mutableSetOf<ImpressionsFilter>()

        // The lists are turned into sets, so duplicate ad types or ad spaces collapse into one
        // filter entry.
        filter?.adTypes?.let { filters.add(ImpressionsFilter.AdTypeFilter(it.toSet())) }
        filter?.adSpaces?.let { filters.add(ImpressionsFilter.AdSpaceFilter(it.toSet())) }

        timeWindowFilter(key.period, context)?.let { filters.add(it) }

        return filters
    }

    // Lifetime periods need no time restriction
    private fun timeWindowFilter(period: CappingPeriod, context: CappingContext): ImpressionsFilter? =
        when (period) {
            // Session restricts to the context's session. A rolling window covers the last duration
            // up to the context date, in milliseconds: a date of 10,000,000 and a one-hour duration
            // give 6,400,000 to 10,000,000.
            CappingPeriod.Session -> ImpressionsFilter.SessionFilter(context.sessionId)
            is CappingPeriod.RollingWindow -> ImpressionsFilter.TimeRangeFilter(
                context.date.time - period.duration.inWholeMilliseconds,
                context.date.time
            )
            CappingPeriod.Lifetime -> null
        }

    suspend fun queryImpressions(key: MetricKey, filters: Set<ImpressionsFilter>): MetricValue {
        return when (key.kind) {
            // The impressions kinds the router sends here all count impressions.
            MetricKind.InterstitialImpressionsBySegments,
            MetricKind.RewardedImpressionsBySegments,
            MetricKind.BannerImpressionsBySegments,
            MetricKind.PromoImpressionsBySegments,
            MetricKind.InterstitialImpressionsByLevel,
            MetricKind.RewardedImpressionsByLevel,
            MetricKind.BannerImpressionsByLevel -> MetricValue.NumberValue(impressionsReporter.countImpressions(filters).toDouble())
            else -> {
                // Any other kind is logged and yields EmptyValue rather than a number.
                XMediatorLogger.warning(Category.cappingMetrics) { unhandledTypeMessage(key) }
                MetricValue.EmptyValue
            }
        }
    }

    private fun emptyInputMessage(): String =
        "Impression Metrics received empty adTypes or adSpaces"

    private fun resultMessage(result: MetricValue, key: MetricKey): String =
        "Impression Metrics returned $result for ${key.kind}"

    private fun unhandledTypeMessage(key: MetricKey): String =
        "Impression Metrics received unhandled ${key.kind}"
}
