/*
 * Cancel listener of the age signal request: a cancelled request is handled as an error.
 */
package io.bidmachine

import com.google.android.gms.tasks.OnCanceledListener
import prilator.ErrorResultHandler

class g1_2(@JvmField val handler: ErrorResultHandler) : OnCanceledListener {
    override fun onCanceled() {
        handler(Exception("Age signal request cancelled"))
    }
}
