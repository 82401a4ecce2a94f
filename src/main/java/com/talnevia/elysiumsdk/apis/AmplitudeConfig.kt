package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * 📊 Almacena la configuración de Amplitude
 */
data class AmplitudeConfig(
    val implementation: Boolean,
    val region: String?,
    @SerializedName("applicationkey") val applicationKey: String?
)
