/*
 * Decides whether ads may be requested. When the consent SDK allows requests, it marks consent as
 * gathered and reapplies the stored consent before answering. The result is true only when both
 * conditions hold.
 */
package app.util

import android.content.Context
import android.util.Log
import app.ads.ConsentManager

object AdConsentHelper {
    fun areAdsAllowed(context: Context): Boolean {
        val consentManager = ConsentManager.getInstance(context)

        val canRequestAds = consentManager.consentInformation.canRequestAds()

        if (canRequestAds) {
            if (!consentManager.consentGathered)
                consentManager.consentGathered = true
            Log.i("LogEvent", "canRequestAds")
            consentManager.applyStoredConsent()
        }

        return canRequestAds && consentManager.consentGathered
    }
}
