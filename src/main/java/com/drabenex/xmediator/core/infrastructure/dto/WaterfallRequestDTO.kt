/*
 * Body of a waterfall request: the placement and ad type asked for, the app's custom
 * properties for the load and the bids and bidder tokens of its prebid step.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class WaterfallRequestDTO(
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("ad_type") val adType: String,
    @SerializedName("custom_properties") val customProperties: Map<String, Any?>,
    @SerializedName("prebid") val prebid: List<PrebidDTO> = emptyList(),
)
