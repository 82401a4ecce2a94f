/*
 * Request body sent at initialization. It bundles the app, SDK, device and user-property sections
 * with the test and verbose flags, each under its annotated JSON key.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class InitializationRequestDTO(
    @SerializedName("app")
    private val app: AppDto,
    @SerializedName("sdk")
    private val sdk: SdkInfoDTO,
    @SerializedName("test")
    private val test: Boolean,
    @SerializedName("verbose")
    private val verbose: Boolean,
    @SerializedName("device")
    private val device: DeviceDTO,
    @SerializedName("user_properties")
    private val userProperties: UserPropertiesDto
)
