/*
 * Reads the consent flag for the cached vendor id and forwards it to LevelPlay only when it
 * differs from the previous reading. Repeated calls with unchanged consent therefore cost no SDK
 * call.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.Consent
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.unity3d.mediation.LevelPlay
import com.weldedor.android.xmediator.core.api.ConsentUtils

/**
 * Get current consent from consent_utils and apply to IronSource SDK
 */
internal object LevelPlayConsentUtils {

    /**
     * Starts as null, and null is compared like any other value, so a first reading of null counts
     * as unchanged and is skipped.
     */
    private var lastConsent: Boolean? = null

    /**
     * Applies current consent to LevelPlay SDK.
     */
    fun applyConsent() {
        // Without a vendor id, the method returns before reading consent, and lastConsent keeps
        // its old value.
        val vendorId = Consent.cachedVendorId ?: run {
            XMediatorLogger.debug(Category.loggerCategory) { "Skipping consent, vendorId not available" }
            return
        }
        val logBuilder = StringBuilder("")
        val consent: Boolean? = ConsentUtils.hasAcConsent(vendorId)

        // Skip consent if it has not changed
        if (consent == lastConsent) {
            logBuilder.append("Skipping setHasUserConsent because it has not changed")
        } else {
            logBuilder.append("Setting setHasUserConsent of vendorId: $vendorId")
            logBuilder.append(" with value: $consent")
            lastConsent = consent

            // A change to null is recorded in lastConsent but is not sent, so LevelPlay keeps
            // whatever value it last received.
            consent?.let { LevelPlay.setConsent(it) }
        }
        XMediatorLogger.debug(Category.loggerCategory) { logBuilder.toString() }
    }
}
