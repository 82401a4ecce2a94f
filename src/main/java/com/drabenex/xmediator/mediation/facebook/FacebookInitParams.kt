/*
 * An immutable value pairing a set of placement ids with a mediation name. Its empty companion
 * gives extension functions a place to attach.
 */
package com.drabenex.xmediator.mediation.facebook

data class FacebookInitParams(
    val placementIds: Set<String>,
    val mediationName: String
) {
    companion object
}
