/*
 * Completion listener of the splash screen's second remote config fetch (first open only): on
 * success it logs the config's values as the onboarding variant and sets the first-open flag.
 */
package androidx.activity.result

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import app.util.PrefsStore
import app.util.AnalyticsEvent
import app.config.RemoteConfig

class SplashCompleteListener(@JvmField val entity: Any) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val splash = entity as SplashActivity
        // Only a successful task logs the onboarding variant and sets the first-open flag. A
        // failed task leaves both untouched.
        if (task.isSuccessful) {
            val jsonStr = RemoteConfig.getInstance().getData().toString()

            splash.logEventManager.logOnboardingVariant(
                splash,
                jsonStr,
                AnalyticsEvent.FirstOpenCustomEvent.instance
            )

            PrefsStore.getInstance(splash).putBoolean("is_first_open", true)
        }
    }
}
