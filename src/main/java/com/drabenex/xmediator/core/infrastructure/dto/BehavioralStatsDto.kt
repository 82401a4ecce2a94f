/*
 * Turns segmentation stats into the compact per-time-frame records sent as behavioral stats.
 * Factory.fromStats goes through each time frame and turns its session totals into one
 * BehavioralStatsDto. Per-ad-type stats and purchase records are nested under it with short JSON
 * keys.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationStats
import com.google.gson.annotations.SerializedName

internal class BehavioralStatsDto(
    @SerializedName("tf_id")
    private val tfId: Long,
    @SerializedName("sc")
    private val sessionCount: Int,
    @SerializedName("uat")
    private val uniqueAdTypes: Int,
    @SerializedName("utt")
    private val uniqueTimeToTrigger: Int,
    @SerializedName("by_type")
    private val adTypeStats: Map<String, AdTypeStatsDto>,
    @SerializedName("iap")
    private val purchasesStats: List<PurchaseDto>
) {
    /**
     * Holds the one conversion from the domain SegmentationStats to the list of DTOs.
     */
    object Factory {
        /**
         * Returns null when stats or its timeFrames is null, and an empty list when the map is
         * empty. Inside let, the name stats refers to the timeFrames map, not the parameter, and
         * the list is presized to its entry count.
         */
        fun fromStats(stats: SegmentationStats?): ArrayList<BehavioralStatsDto>? = stats?.timeFrames?.let { stats ->
            ArrayList<BehavioralStatsDto>(stats.size).apply {
                // Each time frame's map key becomes tf_id, and entries are added in the map's
                // iteration order.
                stats.forEach { stat ->
                    val sessionStats = stat.value.sessionStats
                    // Integer division truncates: 2999 ms becomes 2 and 1000 ms becomes 1, and the
                    // Long is then narrowed with toInt. A purchase with a utt of zero or less is
                    // written with a null utt.
                    add(
                        BehavioralStatsDto(
                            tfId = stat.key,
                            sessionCount = sessionStats.sessionCount,
                            // Millisecond totals are reported in whole seconds
                            uniqueAdTypes = (sessionStats.uatMillis / 1000L).toInt(),
                            uniqueTimeToTrigger = (sessionStats.uttMillis / 1000L).toInt(),
                            adTypeStats = buildMap<String, AdTypeStatsDto> {
                                // Keys are stored by their value string, so if two ad types share
                                // a value, put keeps only the later one.
                                sessionStats.adTypeStats.forEach { timeFrameAdTypeStats ->
                                    put(
                                        timeFrameAdTypeStats.key.value,
                                        timeFrameAdTypeStats.value.run {
                                            // Each field is copied unchanged from the time frame's
                                            // ad-type stats, which serve as the receiver of run.
                                            AdTypeStatsDto(
                                                timeSpan = timeSpan,
                                                impressions = impressions,
                                                clicks = clicks,
                                                revenueMicros = revenueMicros,
                                            )
                                        }
                                    )
                                }
                            },
                            purchasesStats = stat.value.purchaseStats.purchases.map { purchaseStats ->
                                PurchaseDto(
                                    sc = purchaseStats.sc,
                                    uat = purchaseStats.uat,
                                    amount = purchaseStats.amount,
                                    utt = purchaseStats.utt.takeIf { it > 0 },
                                )
                            }
                        )
                    )
                }
            }
        }
    }
}
