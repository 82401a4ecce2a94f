/*
 * Body of a waterfall request: the placement and ad type asked for and the app's custom
 * properties for the load.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class WaterfallRequestDTO(
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("ad_type") val adType: String,
    @SerializedName("custom_properties") val customProperties: Map<String, Any?>,
)
