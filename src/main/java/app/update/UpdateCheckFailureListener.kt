/*
 * Handles a failed update-info request by logging the exception message and running the optional
 * callback, which is skipped when null; get passes the same callback to UtilsLoggerInstance.d.
 */
package app.update

import app.util.logDebug
import com.google.android.gms.tasks.OnFailureListener
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.utils.log.UtilsLoggerInstance

/**
 * Failure listener for update checks.
 */
internal class UpdateCheckFailureListener(
    private val callback: (() -> Unit)?
) : OnFailureListener, LazyValue<Any?> {
    override fun get(): Any? {
        return UtilsLoggerInstance.d(callback)
    }

    override fun onFailure(exception: Exception) {
        logDebug("Error checking update info: ${exception.message}")
        callback?.invoke()
    }
}
