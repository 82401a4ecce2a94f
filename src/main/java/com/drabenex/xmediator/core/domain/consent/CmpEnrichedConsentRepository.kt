/*
 * The consent the SDK works with: the consent information the host app (or CMP automation) set,
 * with the economic area it applies in and the IAB TCF string the CMP stored.
 */
package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.di.DependencyContainer

internal data class Consent(val userConsent: ConsentInformation, val economicArea: String?, val tcf: String?)

internal class CmpEnrichedConsentRepository(private val consentRepository: ConsentRepository) {
    fun consent(): Consent = Consent(consentRepository.getConsentInformation(), consentRepository.getEconomicArea(), DependencyContainer.networkConfigHolder.value.getTcString())
}
