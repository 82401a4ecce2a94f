/*
 * Groups several unrelated Runnable bodies in one class, where kind selects the body and target
 * and argument are cast to the types that body needs. Kind 0 finishes the language-change flow
 * started by DispatchFunction1: it closes the loading dialog and restarts the app at MainActivity.
 * Kinds 1 to 5, and the default branch, pass the two values on to a static call in an SDK class.
 */
package app.callbacks

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import com.applovin.impl.t2_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.appsflyer.internal.AFj1qSDK
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.inmobi.media.F5
import com.inmobi.media.cc_2
import com.inmobi.media.s_2
import com.ironsource.lj_2
import com.ironsource.mediationsdk.logger.IronSourceError
import com.alvolor.all.languages.translator.free.voice.translation.activities.localization.LanguageHomeActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.services.ads.UnityAdsImplementation

/* Runs one of several bundled callbacks, selected by [kind]. */
class DispatchRunnable(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        // Kinds are matched exactly, so any value outside 0 to 5, including a negative one, runs
        // the final branch.
        when (kind) {
            0 -> {
                val progressDialog = target as ProgressDialog
                val activity = argument as LanguageHomeActivity
                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a closing window; a dialog whose activity was already destroyed is left alone.
                if (!activity.isDestroyed && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                val intent = Intent(activity, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, and
                // finishAffinity drops the current stack, so pressing back from MainActivity does
                // not return to the language screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.finishAffinity()
                activity.startActivity(intent)
            }
            1 -> t2_2.w(target as AppLovinAdVideoPlaybackListener, argument as AppLovinAd)
            2 -> AFj1qSDK.a(target as AFj1qSDK, argument as Context)
            3 -> CrashlyticsCore.c(target as CrashlyticsCore, argument as Throwable)
            4 -> lj_2.b(target as lj_2, argument as IronSourceError)
            5 -> UnityAdsImplementation.a(target as IUnityAdsLoadListener, argument as String)
            else -> s_2.b(target as F5, argument as cc_2)
        }
    }
}
