/*
 * The lifetime stats a report carries: seconds since the first and the last activity, the number
 * of sessions and the first eCPM seen per ad format.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class LifetimeStatsDto(
    @SerializedName("tsfa")
    private val timeSinceFirstActivity: Long,
    @SerializedName("tsla")
    private val timeSinceLastActivity: Long,
    @SerializedName("session_count")
    private val sessionCount: Int,
    @SerializedName("first_ecpms")
    private val firstEcpms: Map<String, Float>?,
)
