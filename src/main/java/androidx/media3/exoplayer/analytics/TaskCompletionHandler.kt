/*
 * Task completion listener of the age signal request: routes the finished task to the success
 * handler in first or the error handler in second.
 */
package androidx.media3.exoplayer.analytics

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import prilator.ErrorResultHandler
import prilator.SuccessResultHandler

class TaskCompletionHandler(@JvmField val first: Any, @JvmField val second: Any) :
    OnCompleteListener<r8.d_2> {

    override fun onComplete(task: Task<r8.d_2>) {
        val onSuccess = first as SuccessResultHandler
        val onError = second as ErrorResultHandler
        if (task.isSuccessful) onSuccess.invoke(task.result)
        else {
            val exception = task.exception
            // Every failure goes to onError, and a null exception is replaced by a generic
            // Exception, so the handler never receives null.
            if (exception is r8.a_2) onError.invoke(exception)
            else onError.invoke(exception ?: Exception("Unknown error occurred"))
        }
    }
}
