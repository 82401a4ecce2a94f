/*
 * Persists remote settings as one JSON string under a single DataStore preferences key and reads
 * it back for the circuit breaker feature. updateMappings is the only writer. isEnabled and
 * getConfig block the calling thread with runBlocking to read the current snapshot, then parse it
 * with the shared Gson instance. All three catch write or parse failures, log them and fall back
 * to a silent return, false or null.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.initialization.SettingsSource
import com.drabenex.xmediator.core.infrastructure.dto.CircuitBreakerDTO
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

internal class DataStoreRemoteConfigRepository(private val dataStore: DataStore<Preferences>) : SettingsSource {

    private val gson = Gson()

    /**
     * Overwrites the previous value with the whole map as JSON; for example
     * mapOf("circuit_breaker" to listOf("a")) is stored as {"circuit_breaker":["a"]}, after which
     * isEnabled returns true. Failures are only logged, never rethrown, so callers cannot tell
     * that a write failed.
     */
    override suspend fun updateMappings(config: Map<String, List<String>>) {
        try {
            dataStore.edit { pref ->
                pref[remoteConfigKey] = gson.toJson(config)
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.RemoteConfigLogTag) {
                saveConfigErrorMessage()
            }
            XMediatorLogger.debug(Category.RemoteConfigLogTag) {
                exceptionMessage(exception)
            }
        }
    }

    override fun isEnabled(): Boolean =
        runBlocking {
            // A missing key means nothing has been stored, so the feature counts as disabled.
            val json = dataStore.data.first()[remoteConfigKey] ?: return@runBlocking false
            try {
                // Only the presence of the top-level key matters; its value is not inspected here.
                gson.fromJson(json, Map::class.java).keys.contains("circuit_breaker")
            } catch (exception: Exception) {
                XMediatorLogger.error(Category.RemoteConfigLogTag) {
                    retrieveConfigError("circuit_breaker")
                }
                false
            }
        }

    override fun getConfig(): Any? = runBlocking {
        val json = dataStore.data.first()[remoteConfigKey] ?: return@runBlocking null
        return@runBlocking try {
            val parsedJson = gson.fromJson(json, Map::class.java)
            // The !! throws when the stored text parses to null, and the catch below turns that
            // into a null result.
            val circuitBreaker = parsedJson!!["circuit_breaker"]
            // The generic Map parse yields untyped maps and lists, so the entry is serialized back
            // to JSON and parsed again to bind it to CircuitBreakerDTO.
            val circuitBreakerJson = gson.toJson(circuitBreaker)
            gson.fromJson(circuitBreakerJson, CircuitBreakerDTO::class.java)
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.RemoteConfigLogTag) {
                retrieveConfigFailure("circuit_breaker")
            }
            null
        }
    }

    private companion object {
        /**
         * One key shared by the writer and both readers; renaming it leaves any value already on
         * disk unread.
         */
        val remoteConfigKey = stringPreferencesKey("remoteConfig")

        fun retrieveConfigError(key: String) = "An error occurred while retreiving config $key"

        fun retrieveConfigFailure(key: String) = "An error occurred while retreiving config $key"

        fun saveConfigErrorMessage() = "An error occurred while saving remote config in repository"

        fun exceptionMessage(exception: Exception) = "exception: ${exception.stackTraceToString()}"
    }
}
