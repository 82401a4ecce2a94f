/*
 * Dialog button handler that closes the dialog and then passes the age mode given at construction
 * to the splash activity's ad-state handling.
 */
package app.splash

import android.content.DialogInterface
import prilator.AgeControlManager
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class ModeDialogClickListener(
    private val activity: SplashActivity,
    private val mode: AgeControlManager.AgeMode
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.handleAdState(mode)
    }
}
