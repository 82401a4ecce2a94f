/*
 * What the Vungle network starts the SDK with: the app id and the privacy values.
 */
package com.drabenex.xmediator.mediation.vungle.entities

data class VungleInitParams(
    val appId: String,
    val consent: Consent,
)
