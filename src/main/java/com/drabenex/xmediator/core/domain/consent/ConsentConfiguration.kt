/*
 * The consent a client-side bidder gets with its bid request: the user's consent, the do-not-sell
 * and child-directed flags, the TCF consent string and the economic area, each null when unknown.
 */
package com.drabenex.xmediator.core.domain.consent

data class ConsentConfiguration(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val tcString: String?,
    val isChildDirected: Boolean?,
    val economicArea: EconomicArea?
) {
    /** An economic area by its backend name, e.g. "eea". */
    data class EconomicArea(val value: String)
}
