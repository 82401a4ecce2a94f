/*
 * Sends each metric key to one of four calculators according to its kind. Because the router is
 * itself a MetricCalculator, callers use it as a single entry point. Session counters go to
 * segmentationSession, elapsed seconds and eCPM go to properties, and purchase kinds go to
 * purchases. Impression kinds are split further: a non-empty segment filter or a short rolling
 * window goes to impressions, while session, lifetime and long rolling windows go to
 * segmentationSession.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKind
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricCalculator
import kotlin.time.DurationUnit

internal data class MetricRouter(
    private val segmentationSession: MetricCalculator,
    private val impressions: MetricCalculator,
    private val purchases: MetricCalculator,
    private val properties: MetricCalculator,
) : MetricCalculator {

    override suspend fun calculate(key: MetricKey, context: CappingContext): MetricValue =
        when (key.kind) {
            MetricKind.ImpressionCount,
            MetricKind.ReloadCount,
            MetricKind.CrossPromoFailures,
            MetricKind.RewardedAdCompletions -> segmentationSession.calculate(key, context)

            MetricKind.SessionSeconds -> properties.calculate(key, context)

            MetricKind.InterstitialImpressionsBySegments,
            MetricKind.RewardedImpressionsBySegments,
            MetricKind.BannerImpressionsBySegments,
            MetricKind.PromoImpressionsBySegments,
            MetricKind.InterstitialImpressionsByLevel,
            MetricKind.RewardedImpressionsByLevel,
            MetricKind.BannerImpressionsByLevel -> {
                val segments = key.filter?.segments
                val period = key.period

                // If segments are specified, use impressions storage.
                // Otherwise, based on period queries the segmentation service or the impressions storage.
                val metricCalculator = when {
                    // A null filter, null segments or an empty set all fall through to the period
                    // check. Only a set with at least one segment forces impressions.
                    segments?.isEmpty() == false -> impressions
                    else -> when (period) {
                        CappingPeriod.Session, CappingPeriod.Lifetime -> segmentationSession
                        is CappingPeriod.RollingWindow -> when {
                            // Both durations are truncated to whole seconds and compared
                            // inclusively, so a window equal to the limit still uses impressions.
                            // For example, with a 3600 s limit, a 3600 s window goes to
                            // impressions and a 3601 s window goes to segmentationSession.
                            period.duration.toLong(DurationUnit.SECONDS) <=
                                context.rollingWindowLimit.toLong(DurationUnit.SECONDS) -> impressions

                            else -> segmentationSession
                        }
                    }
                }

                metricCalculator.calculate(key, context)
            }

            MetricKind.EcpmEstimate -> properties.calculate(key, context)

            MetricKind.IapSubscriptionState,
            MetricKind.IapLifetime -> purchases.calculate(key, context)
        }
}
