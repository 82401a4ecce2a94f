/*
 * Reads the consent the SDK sees, again each time the debugging suite's initialization state
 * changes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.drabenex.xmediator.consent.domain.ConsentSource
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Reads its three sources anew at each emission; nothing is cached between emissions.
 */
internal class GetConsent(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val consentRepository: ConsentRepository,
    private val consentResolver: ConsentSource,
) {
    /**
     * The status value itself is ignored: each emission of initializationStatus only triggers a
     * fresh read, so two equal statuses in a row still give two Consent values, and collecting the
     * result collects initializationStatus.
     */
    fun execute(): Flow<Consent> = debuggingSuiteRepository.initializationStatus.map {
        Consent(
            gdprApplies = when (consentResolver.getGdprApplies()) {
                // Only 1 and 0 decide the answer; any other value, for example 2, leaves
                // gdprApplies null, so an unknown answer stays apart from false.
                1 -> true
                0 -> false
                else -> null
            },
            tcString = consentResolver.getTcString(),
            acString = consentResolver.getAcString(),
            usPrivacyString = consentResolver.getUsPrivacy(),
            consentInformation = consentRepository.getConsentInformation(),
            cmpAutomationResult = consentRepository.getCmpResult(),
        )
    }
}
