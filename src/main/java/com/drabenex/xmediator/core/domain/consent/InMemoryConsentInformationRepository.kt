/*
 * Keeps the consent information in memory and in the SDK's DataStore, so a value the host app
 * set survives a restart; also keeps the last CMP automation result and economic area.
 */
package com.drabenex.xmediator.core.domain.consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

/**
 * Only the consent information reaches the DataStore. The CMP result and the economic area live in
 * memory and are lost on restart.
 */
internal class InMemoryConsentInformationRepository(
    private val dataStore: DataStore<Preferences>,
) : ConsentRepository {

    private val gson = Gson()

    /**
     * It starts as a default ConsentInformation until load or save replaces it. Volatile makes a
     * write from one coroutine visible to readers on other threads.
     */
    @Volatile
    private var consentInformation = ConsentInformation()

    @Volatile
    private var cmpResult: CMPAutomationResult? = null

    @Volatile
    private var economicArea: String? = null

    override fun getConsentInformation(): ConsentInformation = consentInformation

    override suspend fun migrate(sharedPreferences: DataStore<Preferences>) {
        // Copies the stored string unchanged, and writes nothing when the old store has no value.
        // The in-memory copy is not updated, so loadConsentInformation must run afterwards.
        val stored = sharedPreferences.data.first()[consentKey] ?: return
        dataStore.edit { it[consentKey] = stored }
    }

    override suspend fun saveConsentInformation(consentInformation: ConsentInformation) {
        // Memory is set before the DataStore write, so readers see the new value even if the write
        // throws.
        this.consentInformation = consentInformation
        dataStore.edit { it[consentKey] = gson.toJson(consentInformation) }
    }

    override suspend fun loadConsentInformation() {
        val stored = dataStore.data.first()[consentKey] ?: return
        // Stored JSON that fails to parse is ignored, and the current value is kept.
        runCatching { gson.fromJson(stored, ConsentInformation::class.java) }
            .getOrNull()
            ?.let { consentInformation = it }
    }

    override fun applyCmpResult(cmpAutomationResult: CMPAutomationResult): Unit? {
        cmpResult = cmpAutomationResult
        // Always returns Unit, never null.
        return Unit
    }

    override fun setEconomicArea(economicArea: String) {
        this.economicArea = economicArea
    }

    override fun getCmpResult(): CMPAutomationResult? = cmpResult

    override suspend fun fetchCmpResult(): CMPAutomationResult? = cmpResult

    override fun getEconomicArea(): String? = economicArea

    private companion object {
        /**
         * The same key name is read from the old store in migrate.
         */
        val consentKey = stringPreferencesKey("consent_information")
    }
}
