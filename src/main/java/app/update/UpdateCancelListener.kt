/*
 * Runs target as a no-argument function when an update task is canceled, and does nothing if
 * target is null. run and execute cast target to other types instead, so each instance can serve
 * only one role.
 */
package app.update

import com.explorestack.protobuf.adcom.Context
import com.google.android.gms.tasks.OnCanceledListener
import io.bidmachine.Executable
import p.haeg.adnetwork.a5_2
import p.haeg.adnetwork.e8_2

internal class UpdateCancelListener(val target: Any?) : OnCanceledListener, a5_2.a_2, Executable<String?> {
    override fun onCanceled() {
        (target as Function0<*>?)?.invoke()
    }

    override fun run() {
        e8_2.b(target as e8_2?)
    }

    override fun execute(value: String?) {
        (target as Context.Device.Builder).setCarrier(value)
    }
}
