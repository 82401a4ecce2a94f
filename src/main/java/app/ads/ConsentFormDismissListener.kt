/*
 * Finishes the consent flow when the form closes, with or without a form error. Consent is marked
 * gathered and the listener is resolved before the stored TCF choices are checked.
 */
package app.ads

import app.splash.ConsentListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(
    private val consentManager: ConsentManager,
    private val listener: ConsentListener
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        consentManager.consentGathered = true
        listener.onConsentResolved()
        consentManager.applyStoredConsent()
    }
}
