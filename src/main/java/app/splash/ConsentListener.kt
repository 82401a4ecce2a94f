/*
 * Hears how the splash screen's consent request ended. Either way the start goes on: mediation
 * starts and the update check leads on to the next screen.
 */
package app.splash

import android.util.Log
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class ConsentListener(val activity: SplashActivity) {

    /** The form was answered or not needed. */
    fun onConsentResolved() {
        PrefsStore.getInstance(activity).putBoolean2("consent_completed", true)
        SplashActivity.initAndNavigate(activity)
    }

    /** The consent request or form failed; ads may only request what needs no consent. */
    fun continueWithoutConsent() {
        Log.w("ConsentListener", "Continuing without consent")
        SplashActivity.initAndNavigate(activity)
    }
}
