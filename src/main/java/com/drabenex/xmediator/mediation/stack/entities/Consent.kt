/*
 * Holds nullable consent flags and an economic area string. fromParams reads them from a map,
 * where a missing key or a wrong value type leaves that field null.
 */
package com.drabenex.xmediator.mediation.stack.entities

data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        /**
         * Boolean entries use safe casts, so the string "true" gives null, while economicArea
         * accepts any non-null value through toString.
         */
        fun fromParams(params: Map<String, *>): Consent {
            return Consent(
                hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }
}
