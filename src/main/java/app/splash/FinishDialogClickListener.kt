/*
 * Dialog button handler that ignores which button was pressed and always restarts the splash
 * activity's SDK and consent setup.
 */
package app.splash

import android.content.DialogInterface
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class FinishDialogClickListener(
    private val activity: SplashActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.initSdksAndConsent()
    }
}
