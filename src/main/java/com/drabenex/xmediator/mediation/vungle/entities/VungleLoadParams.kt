/*
 * What a Vungle adapter loads: the placement, the bid's ad markup when the ad was won by bidding,
 * whether to load with the application instead of the activity, and the privacy values. Params
 * without a placement give null.
 */
package com.drabenex.xmediator.mediation.vungle.entities

data class VungleLoadParams(
    val placementId: String,
    val adMarkup: String?,
    val useApplicationContext: Boolean,
    val consent: Consent,
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): VungleLoadParams? {
            val placementId = params["placement_id"] as? String
            if (placementId.isNullOrBlank()) return null
            return VungleLoadParams(
                placementId = placementId,
                adMarkup = params["payload"] as? String,
                useApplicationContext = (params["use_application_context"] as? String)?.toBoolean() ?: false,
                consent = Consent.fromMap(params),
            )
        }
    }
}
