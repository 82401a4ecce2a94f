/*
 * Holds privacy flags read from an untyped parameter map, each left null when the key is absent or
 * holds a value of the wrong type.
 */
package com.drabenex.xmediator.mediation.ogury

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {

    companion object {
        /**
         * The safe casts return null for mismatched types, while economicArea takes any value's
         * toString, so a number becomes its text.
         */
        fun fromMap(params: Map<String, Any?>) = Consent(
            hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
            doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
            isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
        )
    }
}
