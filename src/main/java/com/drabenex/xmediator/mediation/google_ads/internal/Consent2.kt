/*
 * Holds nullable consent and privacy values in one immutable data class, whose toString prints
 * them under the label Consent.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class Consent2(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
    val reset: Boolean?,
) {
    override fun toString(): String =
        "Consent(hasUserConsent=$hasUserConsent, doNotSell=$doNotSell, isChildDirected=$isChildDirected, economicArea=$economicArea, reset=$reset)"
}
