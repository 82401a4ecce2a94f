/*
 * Builds a Consent from a loose parameter map, reading the do-not-sell and child-directed flags as
 * nullable Booleans, so an absent or wrongly typed entry becomes null.
 */
package com.drabenex.xmediator.mediation.fyber

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
) {

    companion object {

        /**
         * Shared by every call in the process and kept once a number has been stored.
         */
        var tcfVendorId: Int? = null
            private set

        fun fromParams(params: Map<String, Any?>): Consent {
            // Parsed only while no vendor id has been stored yet
            if (tcfVendorId == null) {
                val value = params["tcf_vendor_id"] as? String
                // A missing or non-numeric string leaves it null, so the next call parses again.
                tcfVendorId = value?.toIntOrNull()
            }

            return Consent(
                params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            )
        }
    }
}
