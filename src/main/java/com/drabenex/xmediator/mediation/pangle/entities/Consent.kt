/*
 * Holds the consent flags read from mediation params. Each flag is taken from the map as given,
 * and a missing or wrongly typed value becomes null. vendorId is shared by the whole process.
 */
package com.drabenex.xmediator.mediation.pangle.entities

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
) {

    companion object {

        // Kept from the first params that carry a parsable vendor id
        var vendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            if (vendorId == null) {
                // A value that is missing, not a String, or not numeric leaves vendorId null, so a
                // later call tries again.
                vendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }
            return Consent(
                params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }
}
