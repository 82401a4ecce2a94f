/*
 * Declares the store for the consent information the host app sets and for the outcome of CMP
 * automation, plus the economic area the consent applies in.
 */
package com.drabenex.xmediator.core.domain.consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

internal interface ConsentRepository {

    fun getConsentInformation(): ConsentInformation

    suspend fun migrate(sharedPreferences: DataStore<Preferences>)

    suspend fun saveConsentInformation(consentInformation: ConsentInformation)

    suspend fun loadConsentInformation()

    /**
     * Returns Unit or null rather than being declared void.
     */
    fun applyCmpResult(cmpAutomationResult: CMPAutomationResult): Unit?

    fun setEconomicArea(economicArea: String)

    fun getCmpResult(): CMPAutomationResult?

    suspend fun fetchCmpResult(): CMPAutomationResult?

    fun getEconomicArea(): String?
}
