/*
 * Holds the latest privacy strings and the gdprApplies flag from the app's package-named shared
 * preferences. As a preference change listener, it refreshes the matching field and passes the new
 * value to every registered ConsentListener. ConsentValuesLoader fills the fields once; this class
 * keeps them current afterward. Strings use null and the integer uses -1 to mean absent.
 */
package com.drabenex.xmediator.consent.infrastructure

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.drabenex.xmediator.consent.consent
import com.drabenex.xmediator.consent.domain.ConsentListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.consent.ConsentStateUpdater
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class DefaultConsentReader(
    context: Application,
    coroutineScope: CoroutineScope,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    val application: Application = context
    /**
     * The file is opened only on first access, and its name is the package name followed by
     * _preferences, as in com.example.app_preferences.
     */
    val preferences: SharedPreferences by lazy {
        val packageName = application.applicationContext.packageName
        application.applicationContext.getSharedPreferences(
            "${packageName}_preferences",
            Context.MODE_PRIVATE
        )
    }
    /**
     * Every listener here is notified in insertion order for each change handled below.
     */
    val listeners = ArrayList<ConsentListener>()
    val tcString = AtomicReference<String?>(null)
    val addtlConsent = AtomicReference<String?>(null)
    val gdprApplies = AtomicInteger(-1)
    val uspString = AtomicReference<String?>(null)

    /**
     * Keys other than the five cases below are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "IABTCF_TCString" -> sharedPreferences.notifyStringPreference(key) { value ->
                tcString.set(value)
                listeners.forEach { it.setTcString(value) }
            }
            "IABUSPrivacy_String" -> sharedPreferences.notifyStringPreference(key) { value ->
                uspString.set(value)
                listeners.forEach { it.setUsPrivacy(value) }
            }
            "IABTCF_gdprApplies" -> {
                val value = sharedPreferences.getInt(key, -1)
                XMediatorLogger.debug(Category.consent) { "Key Changed: $key with value: $value" }
                gdprApplies.set(value)
                listeners.forEach { it.setGdprApplies(value) }
            }
            "IABTCF_AddtlConsent" -> sharedPreferences.notifyStringPreference(key) { value ->
                addtlConsent.set(value)
                listeners.forEach {
                    it.setAcString(value)
                }
            }
            // Android passes a null key when the preferences are cleared, so every field returns
            // to its absent value and each listener receives all four resets.
            null -> {
                XMediatorLogger.debug(Category.consent) { "Shared Preferences cleared" }

                tcString.set(null)
                gdprApplies.set(-1)
                uspString.set(null)
                addtlConsent.set(null)

                listeners.forEach {
                    it.setTcString(null)
                    it.setGdprApplies(-1)
                    it.setUsPrivacy(null)
                    it.setAcString(null)
                }
            }
        }
    }

    /**
     * Reads the stored values once into [listener], then follows the preference file for changes.
     */
    internal fun loadConsentValues(listener: ConsentStateUpdater) {
        ConsentValuesLoader(this, listener).load()
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Reads the key as a string, with null for a missing entry, logs the key and value, then hands
     * the value to the branch-specific update.
     */
    private fun SharedPreferences.notifyStringPreference(
        key: String,
        method: (String?) -> Unit,
    ) {
        val value = getString(key, null)
        XMediatorLogger.debug(Category.consent) { "Key Changed: $key with value: $value" }
        method(value)
    }
}
