/*
 * The privacy values the Vungle network passes to the SDK: ccpa is the do-not-sell flag, coppa the
 * child-directed flag. The additional-consent vendor id is read once, from the first params that
 * carry it.
 */
package com.drabenex.xmediator.mediation.vungle.entities

data class Consent(
    val ccpa: Boolean?,
    val coppa: Boolean?,
) {
    companion object {
        var vendorId: Int? = null
            private set

        fun fromMap(params: Map<String, Any?>): Consent {
            if (vendorId == null) {
                vendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }
            return Consent(
                ccpa = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                coppa = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            )
        }
    }
}
