/*
 * Dialog button handler for retrying. A blocked age mode reopens the age dialog with argument 3,
 * and any other mode restarts SDK and consent setup. The dialog is not dismissed here.
 */
package app.splash

import android.content.DialogInterface
import prilator.AgeControlManager
import prilator.AgeDialogs
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class RetryDialogClickListener(
    private val activity: SplashActivity,
    private val mode: AgeControlManager.AgeMode
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (mode is AgeControlManager.AgeMode.BlockedMode) {
            AgeDialogs.showAgeDialog(activity, 3)
        } else activity.initSdksAndConsent()
    }
}
