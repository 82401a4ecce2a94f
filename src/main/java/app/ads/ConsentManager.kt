/*
 * Holds the app's shared consent state: the user messaging platform's consent information, two
 * flags and an event logger. Listeners set consentGathered. applyStoredConsent reads the TCF
 * strings from default shared preferences, and if all required purpose and vendor bits are set, it
 * marks consent verified and logs a granted event.
 */
package app.ads

import android.annotation.SuppressLint
import android.content.Context
import android.preference.PreferenceManager
import app.util.AnalyticsEvent
import app.util.LogEventManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {
    val context: Context
    val consentInformation: ConsentInformation
    val eventTracker: LogEventManager
    var consentGathered: Boolean = false
    var consentVerified: Boolean = false

    init {
        this.context = context
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        eventTracker = LogEventManager.Companion.getInstance()
    }

    fun applyStoredConsent() {
        // After one successful verification the method returns at once, so it does not log the
        // granted event again.
        if (consentVerified) return
        val context = context
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsents = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLegitInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLegitInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val googleVendorId = 755
        val hasVendorConsent = hasConsentBit(googleVendorId, vendorConsents)
        val hasVendorLI = hasConsentBit(googleVendorId, vendorLegitInterests)

        // Purposes 1, 3 and 4 each need their consent bit. A missing or too-short string makes the
        // method return with nothing changed.
        val requiredPurposes = listOf(1, 3, 4)
        for (purpose in requiredPurposes) {
            if (!hasConsentBit(purpose, purposeConsents)) {
                return
            }
        }

        // The legitimate-interest checks run only when the vendor has consent. Otherwise the
        // method ends without setting the flag.
        if (hasVendorConsent) {
            val liPurposes = listOf(2, 7, 9, 10)
            for (purpose in liPurposes) {
                // A purpose passes with purpose legitimate interest plus vendor legitimate
                // interest, or with purpose consent plus vendor consent.
                val ok =
                    (hasConsentBit(purpose, purposeLegitInterests) && hasVendorLI) ||
                            (hasConsentBit(purpose, purposeConsents) && hasVendorConsent)
                if (!ok) {
                    return
                }
            }

            consentVerified = true

            eventTracker.logEventWithoutParams(
                context,
                AnalyticsEvent.CmpGrantedEvent.instance
            )
        }
    }
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ConsentManager? = null

        // Reads the 1-based position of a TCF bit string.
        fun hasConsentBit(
            id: Int, s: String
        ): Boolean {
            // Example: with s = "1011", id 3 reads s[2] = '1' and returns true, while id 5 exceeds
            // length 4 and returns false.
            return s.length >= id && s[id - 1] == '1'
        }

        /**
         * Double-checked locking on the volatile field. The first caller's context is kept, and
         * contexts passed later are ignored.
         */
        fun getInstance(context: Context): ConsentManager {
            var i = instance
            if (i == null) {
                synchronized(this) {
                    i = instance
                    if (i == null) {
                        val newInstance = ConsentManager(context)
                        i = newInstance
                        instance = i
                    }
                }
            }
            return i!!
        }
    }
}
