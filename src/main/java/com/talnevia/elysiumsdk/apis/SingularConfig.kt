package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Singular **config** block. Keys match wire `snake_case` via [com.google.gson.annotations.SerializedName].
 *
 * - [implementation] — config flag.
 * - [sdkKey] / [sdkSecret] — JSON `sdk_key` / `sdk_secret`.
 */
data class SingularConfig(
    val implementation: Boolean,
    @SerializedName(value = "sdk_key")
    val sdkKey: String?,
    @SerializedName(value = "sdk_secret")
    val sdkSecret: String?
)
