/*
 * Handles a failed update-info request by logging the exception message and running the optional
 * callback, which is skipped when null.
 */
package app.update

import app.util.logDebug
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener for update checks.
 */
internal class UpdateCheckFailureListener(
    private val callback: (() -> Unit)?
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        logDebug("Error checking update info: ${exception.message}")
        callback?.invoke()
    }
}
