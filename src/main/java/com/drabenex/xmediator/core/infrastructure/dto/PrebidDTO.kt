/*
 * Describes one prebid result in JSON form: an id and a params map, with instance id, type, ecpm,
 * latency and error each allowed to be null.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class PrebidDTO(
    @SerializedName("id")
    private val id: String,
    @SerializedName("instance_id")
    private val instanceId: String?,
    @SerializedName("type")
    private val type: String?,
    @SerializedName("ecpm")
    private val ecpm: Float?,
    @SerializedName("params")
    private val params: Map<String, Any>,
    @SerializedName("latency")
    private val latency: Long?,
    @SerializedName("error")
    private val error: String?,
)
