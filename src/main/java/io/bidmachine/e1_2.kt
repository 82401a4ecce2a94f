/*
 * Completion listener of the Firebase installation id request: hands the id, or null when the
 * request failed, to the age gate's handler.
 */
package io.bidmachine

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import prilator.InstallIdResultHandler

class e1_2(@JvmField val handler: InstallIdResultHandler) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        handler(if (task.isSuccessful) task.result else null)
    }
}
