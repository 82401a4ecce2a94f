/*
 * One ad type's stats within a behavioral-stats time frame, under short JSON keys.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class AdTypeStatsDto(
    @SerializedName("ts")
    private val timeSpan: Long,
    @SerializedName("imp")
    private val impressions: Int,
    @SerializedName("clk")
    private val clicks: Int,
    @SerializedName("rev")
    private val revenueMicros: Long,
)
