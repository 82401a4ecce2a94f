/*
 * The user's consent as the SDK's reports carry it: GDPR consent, CCPA do-not-sell, child
 * directed and whether the CMP automation is on; an unknown value is left out.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.google.gson.annotations.SerializedName

internal class ConsentDto(
    @SerializedName("gdpr_consent")
    private val hasUserConsent: Boolean?,
    @SerializedName("ccpa_do_not_sell")
    private val doNotSell: Boolean?,
    @SerializedName("coppa_child_directed")
    private val isChildDirected: Boolean?,
    @SerializedName("cmp_automation")
    private val isCMPAutomationEnabled: Boolean,
) {
    object Factory {
        fun create(consent: ConsentInformation) = ConsentDto(
            consent.hasUserConsent,
            consent.doNotSell,
            consent.isChildDirected,
            consent.isCMPAutomationEnabled,
        )
    }
}
