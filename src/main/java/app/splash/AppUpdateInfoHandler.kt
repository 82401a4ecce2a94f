/*
 * Decides from a Play update check result what the splash screen does next. If an update is
 * available and update type 1 is allowed, the update flow starts with the activity's request code.
 * Otherwise the splash activity schedules its navigation.
 */
package app.splash

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class AppUpdateInfoHandler(
    private val activity: SplashActivity
) : Function1<AppUpdateInfo, Unit> {
    override fun invoke(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(1)) {
            val mgr = activity.appUpdateManager
            try {
                mgr.startUpdateFlowForResult(info, 1, activity, activity.updateRequestCode)
            } catch (e: IntentSender.SendIntentException) {
                // A SendIntentException is printed, and navigation is scheduled on this
                // path.
                e.printStackTrace()
                activity.scheduleNextStep()
            }
        } else {
            activity.scheduleNextStep()
        }
    }
}
