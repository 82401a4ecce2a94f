/*
 * Outgoing session event payload serialized by Gson, bundling the event id, name, elapsed
 * milliseconds and session id with user properties, device and consent DTOs; the id (an event
 * of no ad object has none) and the lts block are nullable. The notification settings (sns) the
 * header also carried are in no file.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class SessionEventDTO(
    @SerializedName("id")
    private val id: String?,
    @SerializedName("name")
    private val name: String,
    @SerializedName("elapsed_ms")
    private val elapsedMs: Long,
    @SerializedName("session_id")
    private val sessionId: String,
    @SerializedName("user_properties")
    private val userProperties: UserPropertiesDto,
    @SerializedName("device")
    private val device: DeviceDTO,
    @SerializedName("consent")
    private val consentInformation: ConsentDto,
    @SerializedName("lts")
    private val lts: LifetimeStatsDto?,
)
