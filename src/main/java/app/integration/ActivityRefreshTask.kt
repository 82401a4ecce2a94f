/*
 * Runs on the UI thread and, depending on the current activity and the cached mode value, either
 * recreates the splash screen or asks for age-control confirmation.
 */
package app.integration

import prilator.AgeDialogs
import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class ActivityRefreshTask(
    private val app: MyApp,
    private val newMode: Int
) : Runnable {

    override fun run() {
        val activity = app.currentActivity

        when {
            // SplashActivity takes precedence, so the dialog never shows on that screen.
            activity is SplashActivity -> {
                activity.recreate()
            }

            // For example, a cached value of 4 with newMode 2 shows the dialog, while newMode -11
            // or 4 does not.
            MyApp.consentConfig!!.cachedModeValue != null &&
            MyApp.consentConfig!!.cachedModeValue == 4 &&
            newMode != -11 && newMode != MyApp.consentConfig!!.cachedModeValue -> {

                AgeDialogs.showConfirmDialog(
                    app.currentActivity!!,
                    app.getString(R.string.txt_age_control),
                    PrivacyFormListener()
                )
            }
        }
    }
}
