/*
 * Copies the four stored privacy values from the reader's preferences into its atomic fields, then
 * pushes each one that is present to the consent state updater, logging each string first. Until
 * this runs, the reader's fields hold their initial null and -1 defaults.
 */
package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.consent.ConsentStateUpdater
import com.drabenex.xmediator.consent.consent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ConsentValuesLoader(
    private val reader: DefaultConsentReader,
    private val callback: ConsentStateUpdater,
) {
    fun load() {
        reader.tcString.set(reader.preferences.getString("IABTCF_TCString", null))
        reader.addtlConsent.set(reader.preferences.getString("IABTCF_AddtlConsent", null))
        reader.uspString.set(reader.preferences.getString("IABUSPrivacy_String", null))
        reader.gdprApplies.set(reader.preferences.getInt("IABTCF_gdprApplies", -1))

        reader.tcString.get()?.let {
            XMediatorLogger.debug(Category.consent) { "Inform last TCString: $it" }
            callback.setTcString(it)
        }

        reader.addtlConsent.get()?.let {
            XMediatorLogger.debug(Category.consent) { "Inform last ACString: $it" }
            callback.setAcString(it)
        }

        reader.uspString.get()?.let {
            XMediatorLogger.debug(Category.consent) { "Inform last USPrivacy: $it" }
            callback.setUsPrivacy(it)
        }

        // A stored -1 and a missing key both mean unset here, so gdprApplies reaches the updater
        // only when it holds some other value.
        reader.gdprApplies.get().takeIf { it != -1 }?.let(callback::setGdprApplies)
    }
}
