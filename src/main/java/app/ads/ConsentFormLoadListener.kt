/*
 * Handles a loaded consent form by checking the manager's current consent status. Only a REQUIRED
 * or UNKNOWN status shows the form, and its dismiss listener finishes the flow later. Any other
 * status marks consent gathered and resolves the listener at once.
 */
package app.ads

import app.splash.ConsentListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class ConsentFormLoadListener(
    private val consentManager: ConsentManager,
    private val activity: SplashActivity,
    private val listener: ConsentListener
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        val status = consentManager.consentInformation.consentStatus
        if (status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.UNKNOWN) {
            form.show(activity, ConsentFormDismissListener(consentManager, listener))
        } else {
            // This path does not call applyStoredConsent; only the dismiss listener calls it.
            consentManager.consentGathered = true
            listener.onConsentResolved()
        }
    }
}
