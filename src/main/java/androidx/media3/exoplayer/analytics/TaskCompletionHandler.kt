/*
 * Bridges two callbacks. As a listener-set event it forwards an event time and cue group to
 * DefaultAnalyticsCollector.B. As a task completion listener it routes a finished task to the
 * success handler in first or the error handler in second.
 */
package androidx.media3.exoplayer.analytics

import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import errors.ServiceException
import prilator.ErrorResultHandler
import prilator.SuccessResultHandler

class TaskCompletionHandler(@JvmField val first: Any, @JvmField val second: Any) :
    ListenerSet.Event<Any>,
    OnCompleteListener<Any> {

    override fun invoke(listener: Any) = DefaultAnalyticsCollector.B(
        first as AnalyticsListener.EventTime,
        second as CueGroup,
        listener as AnalyticsListener
    )

    override fun onComplete(task: Task<Any>) {
        val onSuccess = first as SuccessResultHandler
        val onError = second as ErrorResultHandler
        if (task.isSuccessful) onSuccess.invoke(task.result)
        else {
            val exception = task.exception
            // Every failure goes to onError, and a null exception is replaced by a generic
            // Exception, so the handler never receives null.
            if (exception is ServiceException) onError.invoke(exception)
            else onError.invoke(exception ?: Exception("Unknown error occurred"))
        }
    }

}
