/*
 * Collects consent flags from a loosely typed parameter map; a missing key or a wrongly typed
 * value leaves that field null.
 */
package com.drabenex.xmediator.mediation.moloco.entities

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
) {

    companion object {
        /**
         * economicArea turns any non-null value into text, while a string such as "true" yields
         * null for the boolean fields.
         */
        fun fromMap(params: Map<String, Any?>): Consent = with(params) {
            Consent(
                hasUserConsent = get("com_drabenex_xmediator_has_user_consent") as? Boolean,
                doNotSell = get("com_drabenex_xmediator_do_not_sell") as? Boolean,
                isChildDirected = get("com_weldedor_xmediator_is_child_directed") as? Boolean,
                economicArea = get("com_drabenex_xmediator_economic_area")?.toString()
            )
        }
    }
}
