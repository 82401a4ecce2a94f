/*
 * A waterfall as the backend sends it: its id, the instances to try, in order, and how often a
 * shown banner is refreshed (none when absent or 0).
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class WaterfallResponseDTO(
    @SerializedName("id") val waterfallId: String,
    @SerializedName("items") val items: List<WaterfallItemDTO>,
    @SerializedName("refreshMillis") val refreshMillis: Long? = null,
)
