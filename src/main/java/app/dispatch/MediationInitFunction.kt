/*
 * Maps an operation code to one of three actions on the captured object: two delegate calls and an
 * initialization-complete step. That step sets XMediatorManager.isInitialized, logs, queues
 * PostInitTask on the main looper and then invokes the captured callback on the calling thread.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import com.drabenex.xmediator.consent.infrastructure.g
import app.ads.PostInitTask
import app.ads.XMediatorManager
import p.haeg.adnetwork.mi_2
import p.haeg.adnetwork.sv

/**
 * Runs the action selected by [operation] on the captured [expected] object; the last one marks
 * XMediator as initialized and notifies the captured callback.
 */
class MediationInitFunction(val expected: Any, val operation: Int)
    : Function1<Any?, Any?> {

    override fun invoke(checked: Any?): Any? {
        when(operation) {
            0 -> return (expected as mi_2).d(checked)
            1 -> return (expected as sv.a_2).a(checked as WebView)
            else -> {
                XMediatorManager.isInitialized = true
                Log.d("XMediatorManager", "XMediator initialized")

                // Posting hands PostInitTask to the main thread's queue, so it runs later, and the
                // callback below is invoked before it even when this runs on the main thread.
                Handler(Looper.getMainLooper()).post(PostInitTask())
                (expected as g).invoke()
                return Unit
            }
        }
    }
}
