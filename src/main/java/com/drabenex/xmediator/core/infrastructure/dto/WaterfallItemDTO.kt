/*
 * One instance of a waterfall: the network's adapter class name and the parameters its adapter
 * loads with.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class WaterfallItemDTO(
    @SerializedName("id") val id: String,
    @SerializedName("network") val network: String,
    @SerializedName("classname") val classname: String,
    @SerializedName("params") val params: Map<String, Any?>,
)
