/*
 * Wraps ConsentResolver and, when certain XMediatorToggles are on and no TC string has been
 * received, answers from the CMP-enriched consent repository instead. All other values are read
 * straight from the resolver's atomics and decoders.
 */
package com.drabenex.xmediator.consent

import com.drabenex.xmediator.consent.domain.ConsentSource
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsentRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class CmpAwareConsentSource(
    private val consentResolver: ConsentResolver,
    private val cmpEnrichedConsentRepository: CmpEnrichedConsentRepository
) : ConsentSource {
    override fun getTcString(): String? {
        return consentResolver.tcString.get()
    }

    override fun getGdprApplies(): Int {
        // With the toggle on and no TC string, economic area "eea" gives 1, any other area gives
        // 0, and a null area gives -1.
        return if (XMediatorToggles.gdprAppliesByEconomicAreaEnabled && consentResolver.tcString.get() == null) {
            cmpEnrichedConsentRepository.consent().economicArea?.let {
                if (it == "eea") 1 else 0
            } ?: -1
        } else {
            consentResolver.gdprApplies.get()
        }
    }

    override fun getUsPrivacy(): String? {
        return consentResolver.usPrivacy.get()
    }

    override fun getAcString(): String? {
        return consentResolver.acString.get()
    }

    override fun hasAcConsent(adProviderId: Int): Boolean? {
        // In this mode every ad provider gets the same hasUserConsent answer, whatever the
        // adProviderId.
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled && consentResolver.tcString.get() == null) {
            cmpEnrichedConsentRepository.consent().userConsent.hasUserConsent
        } else {
            consentResolver.acDecoder.consentIds?.contains(adProviderId.toString())
        }
    }

    override fun hasTcConsent(purposeId: Int): Boolean? {
        // As with AC consent, every purpose gets the repository's single hasUserConsent value
        // while no TC string is present.
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled && consentResolver.tcString.get() == null) {
            cmpEnrichedConsentRepository.consent().userConsent.hasUserConsent
        } else {
            consentResolver.tcDecoder.hasPurposeConsent(purposeId)
        }
    }
}
