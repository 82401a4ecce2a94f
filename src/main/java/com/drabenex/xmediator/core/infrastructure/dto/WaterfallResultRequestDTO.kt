/*
 * Body of a next-waterfall request: the waterfall whose result is reported.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class WaterfallResultRequestDTO(
    @SerializedName("waterfall_id") val waterfallId: String,
)
