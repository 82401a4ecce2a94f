/*
 * The consent the SDK works with: the consent information the host app (or CMP automation) set,
 * with the economic area it applies in.
 */
package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.entities.ConsentInformation

internal data class Consent(val userConsent: ConsentInformation, val economicArea: String?)

internal class CmpEnrichedConsentRepository(private val consentRepository: ConsentRepository) {
    fun consent(): Consent = Consent(consentRepository.getConsentInformation(), consentRepository.getEconomicArea())
}
