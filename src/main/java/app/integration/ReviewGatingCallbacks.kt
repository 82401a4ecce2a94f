/*
 * The host's answer when a user who rated low agrees to share feedback: an email chooser addressed
 * to the support address, as the exit dialog's feedback option opens it. Without an email app the
 * flow just goes on.
 */
package app.integration

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingCallbacks as ReviewGatingCallbacksPort

class ReviewGatingCallbacks : ReviewGatingCallbacksPort {
    override fun onShareFeedback(activity: Activity) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@apps.example"))
        try {
            activity.startActivity(Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
            Log.w("ReviewGating", "No email app for feedback", e)
        }
    }
}
