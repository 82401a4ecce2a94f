/*
 * Implements four callback interfaces on one class. Each callback casts the stored target b to the
 * type its interface needs and passes it to a static helper. Completion callbacks are further
 * split by the index a: one branch clears a scan flag, the other saves a flow type after a
 * successful task.
 */
package app.media.event

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.applovin.impl.s4_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment

import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet

import flow.FlowType

class i(
    @JvmField val b: Any,
    @JvmField val a: Int
) : s4_2.b_2,
    CallbackToFutureAdapter.Resolver<Any?>,
    ListenerSet.Event<Any?>,
    OnCompleteListener<Any?> {

    override fun a(success: Boolean, first: Any?, second: Any?) {
        // b must be a Runnable for this callback; the other three values are passed on unchanged.
        s4_2.c(b as Runnable, success, first, second)
    }

    /**
     * The helper's return value becomes the resolver's result, and b must be a CameraX.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        CameraX.d(completer, b as CameraX)

    override fun invoke(listener: Any?) {
        // b is read as the player state, so one instance always applies the same state to each
        // listener.
        SimpleBasePlayer.g(b as SimpleBasePlayer.State, listener as Player.Listener?)
    }


    // Index 3 ends a scan capture; any other index stores the flow type after a successful task.
    override fun onComplete(task: Task<Any?>) {
        when (a){
            3 -> {
                val fragment = b as ScanFragment
                // The capturing flag is cleared whether or not the task succeeded.
                fragment.isCapturing = false
            }
            else -> {
                val activity = b as SplashActivity
                // A failed task stores nothing and skips the update check.
                if (task.isSuccessful) {
                    val flowType: FlowType = FlowType.TEST4
                    val prefs = activity.getSharedPreferences("my_av_shared_pref", 0)
                    // The enum's name is stored so it can be read back by name, and apply writes
                    // in the background before the update check starts.
                    prefs.edit().putString("key_flow_type", flowType.name).apply()
                    activity.checkForAppUpdate()
                }
            }
        }
    }

}
