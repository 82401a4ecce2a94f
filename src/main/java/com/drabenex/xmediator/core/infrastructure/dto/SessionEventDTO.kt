/*
 * Outgoing session event payload serialized by Gson, bundling the event id, name, elapsed
 * milliseconds and session id with user properties, device and consent DTOs; the id (an event
 * of no ad object has none) and the lts and sns blocks are nullable.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.infrastructure.dto.notification.NotificationConfigDTO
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
    @SerializedName("sns")
    private val sns: NotificationConfigDTO?
)
