/*
 * Builds a privacy-consent snapshot from a mediation parameter map and compares snapshots by
 * value. fromParams reads each key with a soft cast or toString, so a missing or wrongly typed
 * entry becomes null rather than failing. equals and hashCode cover the same three fields, so
 * equal snapshots hash alike.
 */
package com.drabenex.xmediator.mediation.ironsource

class Consent(
    val economicArea: String?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
) {

    override fun toString(): String {
        return "Consent(doNotSell=$doNotSell, isChildDirected=$isChildDirected, economicArea=$economicArea)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Consent) {
            return false
        }

        if (doNotSell != other.doNotSell) {
            return false
        }
        if (isChildDirected != other.isChildDirected) {
            return false
        }
        if (economicArea != other.economicArea) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = doNotSell?.hashCode() ?: 0
        result = 31 * result + (isChildDirected?.hashCode() ?: 0)
        result = 31 * result + (economicArea?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Shared by every call in the process. It stays null when the entry is absent, not a
         * String, or not numeric, so a later call parses again. For example, "755" caches 755,
         * while "abc" leaves null.
         */
        var cachedVendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            // Read the vendor id only once
            if (cachedVendorId == null) {
                cachedVendorId = when (val value = params["ac_vendor_id"]) {
                    is String -> value.toIntOrNull()
                    else -> null
                }
            }
            // Only a real Boolean counts here; a string such as "true" yields null.
            val sell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val childDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            val economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            return Consent(economicArea, sell, childDirected)
        }
    }
}
