/*
 * Holds an eCPM value, its currency and the algorithm names used.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class CalculatedEcpm(
    val currency: String,
    val value: Float,
    val calculationAlgorithms: List<String>,
)
