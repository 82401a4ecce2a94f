package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Device metadata in Aether user sync JSON (`metadata`).
 */
internal data class UserSyncMetadata(
    val platform: String,
    @SerializedName(value = "os_version")
    val osVersion: String,
    val device: String,
    @SerializedName(value = "app_version")
    val appVersion: String,
    val locale: String
)
