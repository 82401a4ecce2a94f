package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Configuración del SDK de OneSignal.
 *
 * @property implementation Indica si la integración está activa.
 * @property apiId Identificador/API ID de OneSignal usado por la app.
 */
data class OneSignalConfig(
    val implementation: Boolean,
    @SerializedName("api_id") val apiId: String
)
