/*
 * A waterfall as the backend sends it: its id and the instances to try, in order.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class WaterfallResponseDTO(
    @SerializedName("id") val waterfallId: String,
    @SerializedName("items") val items: List<WaterfallItemDTO>,
)
