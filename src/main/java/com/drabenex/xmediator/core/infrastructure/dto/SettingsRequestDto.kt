/*
 * The body of the settings request.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

/**
 * The settings request body that SettingsApi.fetch sends: the same app, SDK, test, verbose, device
 * and user-property sections as the init request, under the same JSON keys.
 */
internal class SettingsRequestDto(
    @SerializedName("app")
    val app: AppDto,
    @SerializedName("sdk")
    val sdk: SdkInfoDTO,
    @SerializedName("test")
    val test: Boolean,
    @SerializedName("verbose")
    val verbose: Boolean,
    @SerializedName("device")
    val device: DeviceDTO,
    @SerializedName("user_properties")
    val userProperties: UserPropertiesDto,
)
