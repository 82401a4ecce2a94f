/*
 * Holds the three privacy signals read from mediation params, with fromParams as the parser.
 * Equality and hashCode cover all three fields so two readings can be compared, while the TCF
 * vendor id is kept once in the companion, shared by all instances.
 */
package com.drabenex.xmediator.mediation.mintegral

class Consent(
    val economicArea: String?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
) {
    companion object {
        /**
         * Shared by every Consent, this is filled only while still null, so the first parseable
         * value wins and later params never change it. For example, "755" gives 755, but an Int
         * 755 is not a String and leaves it null.
         */
        var tcfVendorId: Int? = null

        internal fun fromParams(params: Map<String, Any?>): Consent {
            if (tcfVendorId == null) {
                tcfVendorId = (params["tcf_vendor_id"] as? String)?.toIntOrNull()
            }
            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
            )
        }
    }

    override fun toString(): String = "Consent(doNotSell=$doNotSell, isChildDirected=$isChildDirected, economicArea=$economicArea)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Consent) return false

        if (doNotSell != other.doNotSell) return false
        if (isChildDirected != other.isChildDirected) return false
        if (economicArea != other.economicArea) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, and each step multiplies by 31 before adding the next field.
        var result = doNotSell?.hashCode() ?: 0
        result = 31 * result + (isChildDirected?.hashCode() ?: 0)
        result = 31 * result + (economicArea?.hashCode() ?: 0)
        return result
    }
}
