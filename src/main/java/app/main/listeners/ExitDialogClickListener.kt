/*
 * Handles the exit dialog's primary button by choosing one of three paths from its current label
 * and the selected option index. If the label equals the string DismissTextUpdater writes, the
 * activity finishes and the home screen is launched. Otherwise an index below 3 opens an email
 * chooser for feedback, and an index of 3 or more opens the app's store page. Both of those paths
 * mark the exit rating as done, set isOutside and finish the activity. Each analytics event is
 * logged only when consumePendingEvent returns true for it.
 */
package app.main.listeners

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.AndroidRuntimeException
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import kotlin.jvm.internal.Ref

class ExitDialogClickListener(
    private val activity: MainActivity,
    private val button: AppCompatButton,
    private val selectedOptionIndex: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog is dismissed first on every path; exitDialog must be non-null here or the !!
        // throws.
        activity.exitDialog!!.dismiss()
        val pos = button.text.toString()
        if (pos == activity.getString(2132018141)) {
            if (activity.consumePendingEvent("fo_home_exit")) activity.logEvent("fo_home_exit")
            activity.finish()
            // Finishing and then starting a home intent sends the user to the launcher rather than
            // back to a previous screen.
            val startMain = Intent("android.intent.action.MAIN")
            startMain.addCategory("android.intent.category.HOME")
            startMain.setFlags(268435456)
            activity.startActivity(startMain)
        } else {
            val selected = selectedOptionIndex.element
            // Example: a selected index of 0, 1 or 2 leads to feedback, and 3 or higher leads to
            // the store page.
            if (selected < 3) {
                if (activity.consumePendingEvent("fo_home_feedback ")) activity.logEvent("fo_home_feedback ")
                // Both flags are saved before the external app is launched.
                activity.tinyDB.putBoolean2("exit_rating_done", true)
                activity.tinyDB.putBoolean2("isOutside", true)
                if (activity.exitDialog != null) {
                    activity.exitDialog!!.dismiss()
                }
                val emailList = "support@apps.example"
                val emails = arrayOf<kotlin.String?>(emailList)
                val emailSubject = activity.resources.getString(2132017500)
                val emailMsg = ""
                // A SENDTO intent with mailto: data limits the chooser to apps that handle email.
                val intent = Intent("android.intent.action.SENDTO", Uri.parse("mailto:"))
                intent.putExtra("android.intent.extra.EMAIL", emails)
                intent.putExtra("android.intent.extra.SUBJECT", emailSubject)
                intent.putExtra("android.intent.extra.TEXT", emailMsg)
                val chooserIntent = Intent.createChooser(intent, activity.resources.getString(2132017947))
                // If no chooser intent is produced, no alert is shown and the activity still
                // finishes.
                if (chooserIntent != null) {
                    try {
                        // A start failure and a missing handler both show the same alert, whose OK
                        // button simply closes it.
                        try {
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(chooserIntent)
                        } catch (e: AndroidRuntimeException) {
                            val builder = AlertDialog.Builder(activity)
                            builder.setTitle(2132017258)
                            builder.setMessage(activity.resources.getString(2132017789))
                            builder.setPositiveButton("OK", null)
                            builder.show()
                        }
                    } catch (e: ActivityNotFoundException) {
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(2132017258)
                        builder.setMessage(activity.resources.getString(2132017789))
                        builder.setPositiveButton("OK", null)
                        builder.show()
                    }
                }
                activity.finish()
            } else {
                activity.tinyDB.putBoolean2("exit_rating_done", true)
                if (activity.exitDialog != null) {
                    activity.exitDialog!!.dismiss()
                }
                val packageName = activity.getPackageName()
                activity.tinyDB.putBoolean2("isOutside", true)
                // The market: URI is tried first. If nothing handles it, the same page is opened
                // through the https URL instead.
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
                activity.finish()
            }
        }
    }
}
