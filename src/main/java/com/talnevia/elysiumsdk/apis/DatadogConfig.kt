package com.talnevia.elysiumsdk.apis

/**
 * 📊 Almacena la configuración de Datadog
 */
data class DatadogConfig(
    val implementation: Boolean,
    val percentage: Int,
    val applicationId: String,
    val clientToken: String
)
