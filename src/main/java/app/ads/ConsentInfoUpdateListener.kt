/*
 * Links the consent-info refresh to the consent form. After consent information updates
 * successfully, it loads the form for the splash activity. The success callback is a
 * ConsentFormLoadListener built from the same manager, activity and listener.
 */
package app.ads

import app.splash.ConsentListener
import androidx.media3.exoplayer.analytics.ConsentFormFailureHandler
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class ConsentInfoUpdateListener(
    private val consentManager: ConsentManager,
    private val activity: SplashActivity,
    private val listener: ConsentListener
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadConsentForm(
            activity,
            ConsentFormLoadListener(consentManager, activity, listener),
            ConsentFormFailureHandler(consentManager, listener)
        )
    }
}
