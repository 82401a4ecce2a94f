/*
 * The initialization-complete step of the ad mediation start. It sets
 * XMediatorManager.isInitialized, logs, queues PostInitTask on the main looper and then invokes
 * the captured callback on the calling thread.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.drabenex.xmediator.consent.infrastructure.DispatchFunction0
import app.ads.PostInitTask
import app.ads.XMediatorManager

/**
 * Marks XMediator as initialized and notifies the captured [expected] callback.
 */
class MediationInitFunction(val expected: Any, val operation: Int)
    : Function1<Any?, Unit> {

    override fun invoke(checked: Any?) {
        XMediatorManager.isInitialized = true
        Log.d("XMediatorManager", "XMediator initialized")

        // Posting hands PostInitTask to the main thread's queue, so it runs later, and the
        // callback below is invoked before it even when this runs on the main thread.
        Handler(Looper.getMainLooper()).post(PostInitTask())
        (expected as DispatchFunction0).invoke()
    }
}
