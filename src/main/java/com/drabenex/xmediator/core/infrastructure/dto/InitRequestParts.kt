/*
 * Parts of the SDK's requests to its backend: the app, the device and the user's properties.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.request.Device
import com.google.gson.annotations.SerializedName

/**
 * The app, device and user-property sections shared by the init and settings request bodies.
 * DeviceDTO.Factory builds the device section from the domain Device, and nullable fields may be
 * left out of the JSON.
 */
internal class AppDto(
    @SerializedName("bundle_id")
    val bundleId: String,
    @SerializedName("version")
    val version: String?,
)

internal class DeviceDTO(
    @SerializedName("os")
    val os: String,
    @SerializedName("os_version")
    val osVersion: String,
    @SerializedName("model")
    val model: String?,
    @SerializedName("language")
    val language: String?,
) {
    object Factory {
        /**
         * The OS is always the literal "android"; version, model and language are taken from the
         * Device as they stand.
         */
        fun create(device: Device) = DeviceDTO("android", device.osVersion, device.model, device.language)
    }
}

/**
 * Only clientUserId and custom have no default; install date and the purchase count, value and
 * currency stay null unless given.
 */
internal class UserPropertiesDto(
    @SerializedName("client_user_id")
    val clientUserId: String?,
    @SerializedName("custom")
    val customUserProperties: Map<String, Any>,
    @SerializedName("install_date")
    val installDate: Long? = null,
    @SerializedName("iap_tx_count")
    val purchaseNumber: Int? = null,
    @SerializedName("iap_value")
    val purchaseAmount: Double? = null,
    @SerializedName("iap_currency")
    val purchaseCurrency: String? = null,
)
