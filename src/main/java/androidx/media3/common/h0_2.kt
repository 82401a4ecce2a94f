/*
 * Failure listener of the splash screen's consent info request: the start goes on without consent.
 */
package androidx.media3.common

import app.splash.ConsentListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

class h0_2(@JvmField val listener: ConsentListener) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        listener.continueWithoutConsent()
    }
}
