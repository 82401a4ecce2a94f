/*
 * Handles the exit dialog's cancel text. After dismissing the dialog, it checks the text against
 * the string ExitDialogClickListener compares its button label with. If they match, it finishes
 * the activity and opens the home screen; otherwise it only logs the cancel event when
 * consumePendingEvent allows it.
 */
package app.main.listeners

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity

class ExitDialogCancelListener(
    private val activity: MainActivity,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.exitDialog!!.dismiss()
        val pos = textView.text.toString()
        if (pos == activity.getString(2132018141)) {
            activity.exitDialog!!.dismiss()
            activity.finish()
            val startMain = Intent("android.intent.action.MAIN")
            startMain.addCategory("android.intent.category.HOME")
            startMain.setFlags(268435456)
            activity.startActivity(startMain)
        } else {
            if (activity.consumePendingEvent("fo_home_cancel")) activity.logEvent("fo_home_cancel")
        }
    }
}
