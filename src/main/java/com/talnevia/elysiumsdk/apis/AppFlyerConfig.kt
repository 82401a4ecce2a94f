package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * 📊 Almacena la configuración de AppsFlyer
 */
data class AppFlyerConfig(
    val implementation: Boolean,
    @SerializedName("apps_flyer_key") val sdkKey: String,
    @SerializedName("apple_app_id") val sdkSecret: String
)
