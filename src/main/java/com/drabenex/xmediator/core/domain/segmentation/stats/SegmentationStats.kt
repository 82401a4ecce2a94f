/*
 * The segmentation session's stats as the batch request reads them: per time frame (keyed by its
 * id), the session totals with their per-ad-type stats, and the purchases.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class SegmentationStats(
    val timeFrames: Map<Long, TimeFrameStats>?,
) {
    data class TimeFrameStats(
        val sessionStats: SessionStats,
        val purchaseStats: PurchaseStats,
    )

    data class SessionStats(
        val sessionCount: Int,
        val uatMillis: Long,
        val uttMillis: Long,
        val adTypeStats: Map<AdType, AdTypeStats>,
    )

    data class AdTypeStats(
        val timeSpan: Long,
        val impressions: Int,
        val clicks: Int,
        val revenueMicros: Long,
    )

    data class PurchaseStats(
        val purchases: List<Purchase>,
    )

    data class Purchase(
        val sc: Int,
        val uat: Long,
        val amount: Double,
        val utt: Long,
    )
}
