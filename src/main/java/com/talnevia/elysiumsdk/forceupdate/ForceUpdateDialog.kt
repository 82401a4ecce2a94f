/*
 * The dialog that blocks the app until it is updated: it cannot be cancelled, its update button
 * opens the store page (or the Play listing of this package) and leaves the dialog up, and its
 * cancel button closes the dialog and the app.
 */
package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.talnevia.elysiumsdk.R

object ForceUpdateDialog {
    private const val TAG = "ForceUpdateDialog"

    fun show(activity: Activity, storePage: String?) {
        val view = LayoutInflater.from(activity).inflate(R.layout.talnevia_dialog_force_update, null)
        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .create()
        view.findViewById<View>(R.id.talnevia_force_update_button)?.setOnClickListener {
            openStore(activity, storePage)
        }
        view.findViewById<View>(R.id.talnevia_force_update_cancel)?.setOnClickListener {
            dismissAndExit(dialog, activity, it)
        }
        dialog.show()
    }

    fun dismissAndExit(dialog: AlertDialog, activity: Activity, view: View) {
        dialog.dismiss()
        activity.finishAffinity()
    }

    private fun openStore(activity: Activity, storePage: String?) {
        val targets = listOfNotNull(
            storePage?.takeIf { it.isNotBlank() },
            "market://details?id=${activity.packageName}",
            "https://play.google.com/store/apps/details?id=${activity.packageName}",
        )
        for (uri in targets) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                return
            } catch (_: ActivityNotFoundException) {
            }
        }
        Log.e(TAG, "No app opens the store page")
    }
}
