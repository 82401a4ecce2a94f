/*
 * The consent the SDK sees: the IAB signals the CMP stored (GDPR applies, TC string, additional
 * consent string, US privacy string), what the app set through the SDK, and the CMP automation's
 * last result.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

internal data class Consent(
    val gdprApplies: Boolean?,
    val tcString: String?,
    val acString: String?,
    val usPrivacyString: String?,
    val consentInformation: ConsentInformation,
    val cmpAutomationResult: CMPAutomationResult?,
) {
    companion object {
        fun notAvailable() = Consent(null, null, null, null, ConsentInformation(null, null), null)
    }
}
