/*
 * Holds one entity that is read as a different type depending on which of three callbacks fires.
 * Task completion treats it as SplashActivity, activity results as a Function1 and listener events
 * as a player State. An entity of the wrong type for the callback that fires throws
 * ClassCastException.
 */
package androidx.activity.result

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import app.util.PrefsStore
import helpers.VariantEvent
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import remoteconfig.RemoteConfig

class SplashCompleteListener(@JvmField val entity: Any) : ActivityResultCallback<Any?>, ListenerSet.Event<Any?>,
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val splash = entity as SplashActivity
        // Only a successful task logs the onboarding variant and sets the first-open flag. A
        // failed task leaves both untouched.
        if (task.isSuccessful) {
            val jsonStr = RemoteConfig.getInstance().getData().toString()

            splash.variantTracker.logOnboardingVariant(
                splash,
                jsonStr,
                VariantEvent.FirstOpenCustomEvent
            )

            PrefsStore.getInstance(splash).putBoolean("is_first_open", true)
        }
    }

    override fun onActivityResult(result: Any?) {
        ActivityResultCallerKt.a(result, entity as Function1<*, *>)
    }

    override fun invoke(listener: Any?) {
        SimpleBasePlayer.l(entity as SimpleBasePlayer.State, listener as Player.Listener)
    }
}
