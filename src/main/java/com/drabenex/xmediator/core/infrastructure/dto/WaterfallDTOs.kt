/*
 * Bodies of the waterfall endpoints: the request names the placement's custom properties, the
 * answer lists the waterfall's instances in the order they are tried, each with the adapter class
 * that serves it and the parameters the adapter loads with.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class WaterfallRequestDTO(
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("ad_type") val adType: String,
    @SerializedName("custom_properties") val customProperties: Map<String, Any>,
)

internal data class WaterfallResultRequestDTO(
    @SerializedName("waterfall_id") val waterfallId: String,
)

internal data class WaterfallResponseDTO(
    @SerializedName("id") val id: String,
    @SerializedName("items") val items: List<WaterfallItemDTO>?,
)

internal data class WaterfallItemDTO(
    @SerializedName("id") val id: String,
    @SerializedName("network") val network: String,
    @SerializedName("classname") val classname: String,
    @SerializedName("params") val params: Map<String, Any?>?,
    @SerializedName("ecpm") val ecpm: Float?,
)
