/*
 * Maps a core ConsentConfiguration into the stack Consent and pushes each known value to
 * BidMachine. sendConsentConfiguration only converts and then delegates to applyConsent, which
 * makes the SDK calls. Any field left null skips its calls entirely.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.mediation.stack.entities.Consent

import io.bidmachine.BidMachine

object Stack {

    /** Converts the consent configuration and applies it to the network */
    fun sendConsentConfiguration(consentConfiguration: ConsentConfiguration) {

        val consent = Consent(
            hasUserConsent = consentConfiguration.hasUserConsent,
            doNotSell = consentConfiguration.doNotSell,
            isChildDirected = consentConfiguration.isChildDirected,
            economicArea = consentConfiguration.economicArea?.value
        )

        //Send Consent configuration to networks
        applyConsent(consent)
    }

    /** this method is responsible to apply consent to network */
    fun applyConsent(
        consent: Consent
    ) {
        /** BidMachine apply */
        if (consent.hasUserConsent != null) {
            // GDPR status is derived only when hasUserConsent is set: "eea" gives true, any other
            // string false, and a null area skips setSubjectToGDPR.
            val subjectToGDPR = consent.economicArea?.let {
                it == "eea"
            }
            if(subjectToGDPR != null) BidMachine.setSubjectToGDPR(subjectToGDPR)
            BidMachine.setConsentConfig(consent.hasUserConsent, null)
        }

        // Encodes doNotSell as a US Privacy string with only the opt-out position set: true gives
        // "1-Y-", false "1-N-".
        if (consent.doNotSell != null) BidMachine.setUSPrivacyString(if (consent.doNotSell) "1-Y-" else "1-N-")
        if (consent.isChildDirected != null) BidMachine.setCoppa(consent.isChildDirected)
    }

}
