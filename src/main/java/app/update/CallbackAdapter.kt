/*
 * Spreads one untyped target across many callback interfaces, casting it to the type each method
 * needs. For the app, it records or logs notification permission results for MainActivity. On a
 * failed update check, it logs the error and runs target as a callback.
 */
package app.update

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import app.util.getPrefs
import app.util.logDebug
import com.applovin.impl.s4_2
import com.applovin.impl.w1_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import g7.o_2
import io.bidmachine.Executable
import io.bidmachine.protobuf.sdk.Device
import t5.a1_2
import t5.y0_2

internal class CallbackAdapter(val target: Any?) :
    OnFailureListener,
    s4_2.b_2<Void?, Void?>,
    Continuation<Any?, Any?>,
    ActivityResultCallback<Map<String, Boolean>>,
    Executable<String?>,
    o_2.a_2<a1_2.c_2> {
    override fun a(success: Boolean, first: Void?, second: Void?) {
        w1_2.g(target as w1_2?, success, first, second)
    }

    override fun execute(value: String?) {
        (target as Device.Builder).setIfv(value)
    }

    override fun invoke(listener: a1_2.c_2) {
        listener.onPlayerError((target as y0_2).f)
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        val activity = target as MainActivity
        // The condition does not depend on any entry, so it is checked once for a non-empty
        // result: with a rationale needed and the flag unset the flag is stored, otherwise the
        // results are logged once.
        if (result.isNotEmpty()) {
            // The denial is recorded once before permission results are handed on
            if (result.keys.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } &&
                !getPrefs(activity).getBoolean("notification_permission_denined")
            ) {
                getPrefs(activity).putBoolean("notification_permission_denined", true)
            } else {
                activity.appConfig.logPermissionResults(activity, result)
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // A null target only logs; a target that is not a function throws ClassCastException.
        logDebug("Update check failed: ${exception.message}")
        (target as Function0<*>?)?.invoke()
    }

    override fun then(task: Task<Any?>): Any? {
        return SessionReportingCoordinator.b(target as SessionReportingCoordinator?, task)
    }
}
