/*
 * Shows the app's age-related dialogs from one shared object. One is a full-screen minor dialog
 * that key presses and outside touches cannot close; the others are alert dialogs for
 * confirmations and error codes. The object tracks the age dialog and the current alert in two
 * fields so that a new dialog can dismiss or replace the older one. Each dismiss listener clears
 * its field only if the field still points to that same dialog, so a late dismiss cannot wipe out
 * a newer reference.
 */
package prilator

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

object AgeDialogs {
    /**
     * Every code shares the same title string and differs only in the message. For example, -4
     * maps to the limited Play Services message, and any code not listed, such as -10, gets the
     * unknown-error message.
     */
    private fun getPlayServicesErrorMessage(activity: Activity, errorCode: Int): Pair<String, String> {
        return when (errorCode) {
            -1 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_api_error)
            )
            -100 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_generic_error)
            )
            -2 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_external_not_initialized)
            )
            -3 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_external_services_unsupported_cucumber)
            )
            -4 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_play_services_limited)
            )
            -5 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_settings_not_supported)
            )
            -6 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_volatile_executor)
            )
            -7 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_location_not_enabled)
            )
            -8 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_location_resolution_failed)
            )
            -9 -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_fallback_remote)
            )
            else -> Pair(
                activity.getString(R.string.play_services_error_title),
                activity.getString(R.string.play_services_error_unknown)
            )
        }
    }
    
    /**
     * There is at most one tracked dialog of each kind. Each reference stays set until its dialog
     * is dismissed.
     */
    private var currentDialog: Dialog? = null
    private var currentAlertDialog: AlertDialog? = null
    
    /**
     * Any age dialog already showing is dismissed before the new one is built.
     */
    fun showAgeDialog(activity: Activity, consentStatusCode: Int?) {
        currentDialog?.dismiss()
        val message = if (consentStatusCode == 3) {
            activity.getString(R.string.age_dialog_minor)
        } else {
            activity.getString(R.string.age_dialog_minor)
        }
        
        val dialog = Dialog(activity, R.style.FullScreenFixedHiddenNavDialog).apply {
            setContentView(R.layout.minor_dialog)
            show()
            // The minor_dialog layout must contain minorDialog_msg, or the !! throws a
            // NullPointerException.
            val minorDialog_msg = findViewById<TextView>(R.id.minorDialog_msg)!!
            minorDialog_msg.text = message
            
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            
            // The listener consumes every key event, including back. Together with the disabled
            // outside-touch cancel, this means only code can dismiss the dialog.
            setOnKeyListener { _, _, _ -> true }
            setCanceledOnTouchOutside(false)

            // The identity check stops an older dialog's dismissal from clearing currentDialog
            // once a newer dialog has taken its place.
            setOnDismissListener { if (currentDialog === this) currentDialog = null }
        }

        currentDialog = dialog
        
        dialog.show()
    }
    
    /**
     * Unlike showErrorDialog, this does not dismiss an alert that is already showing. It only
     * makes the new dialog the tracked one.
     */
    fun showConfirmDialog(
        activity: Activity, 
        message: String, 
        onOkClick: DialogInterface.OnClickListener
    ) {
        val dialog = AlertDialog.Builder(
            ContextThemeWrapper(activity, R.style.FullScreenAlertDialogTheme)
        )
            .setTitle(activity.getString(R.string.app_name))
            .setMessage(message)
            .setPositiveButton(activity.getString(R.string.alert_dialog_ok), onOkClick)
            .setCancelable(true)
            .create()
        
        dialog.setOnDismissListener {
            if (currentAlertDialog === dialog) currentAlertDialog = null
        }
        
        currentAlertDialog = dialog
        dialog.show()
    }
    
    fun showErrorDialog(
        activity: Activity, 
        errorCode: Int, 
        onOkClick: DialogInterface.OnClickListener
    ) {
        // The earlier alert's own dismiss listener then finds a different dialog in
        // currentAlertDialog and leaves the new reference alone.
        currentAlertDialog?.dismiss()
        val (title, message) = getPlayServicesErrorMessage(activity, errorCode)
        val dialog = AlertDialog.Builder(
            ContextThemeWrapper(activity, R.style.FullScreenAlertDialogTheme)
        )
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(activity.getString(R.string.alert_dialog_ok), onOkClick)
            .setCancelable(true)
            .create()
        
        dialog.setOnDismissListener {
            if (currentAlertDialog === dialog) currentAlertDialog = null
        }
        
        currentAlertDialog = dialog
        dialog.show()
    }
}
