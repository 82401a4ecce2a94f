/*
 * Names a capping metric: what is measured (the kind), over which period, and for which ad types,
 * ad spaces or SKUs (the filter; none means all).
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class MetricKey(
    val kind: MetricKind,
    val period: CappingPeriod,
    val filter: CappingFilter?,
) {
    val name: String get() = kind.name
}

/** The ad types, ad spaces and SKUs a metric counts; a null set leaves that dimension out. */
data class CappingFilter(
    val adTypes: Set<AdType>?,
    val adSpaces: Set<String>?,
    val skus: Set<String>?,
    val segments: Set<String>? = null,
)

enum class MetricKind {
    ImpressionCount,
    ReloadCount,
    CrossPromoFailures,
    RewardedAdCompletions,
    SessionSeconds,
    InterstitialImpressionsBySegments,
    RewardedImpressionsBySegments,
    BannerImpressionsBySegments,
    PromoImpressionsBySegments,
    InterstitialImpressionsByLevel,
    RewardedImpressionsByLevel,
    BannerImpressionsByLevel,
    EcpmEstimate,
    IapSubscriptionState,
    IapLifetime,
}
