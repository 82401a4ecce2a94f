/*
 * Runs a one-shot callback on the main thread after the timeout unless cancelled first; the fired
 * flag ensures the callback runs at most once.
 */
package com.drabenex.xmediator.core.domain.core

import android.os.Handler
import android.os.Looper
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class TimeoutTimer(val timeout: Duration) {
    private var fired = false
    private val handler = Handler(Looper.getMainLooper())
    private var started = false
    private var timeoutCallback: (() -> Unit)? = null

    fun start(onTimeoutCallback: () -> Unit) {
        // Repeated start calls are ignored, so only the first callback is scheduled.
        if (started) return

        started = true
        timeoutCallback = onTimeoutCallback
        handler.postDelayed({ fireTimeout() }, timeout.millis)
    }

    fun cancel() {
        if (XMediatorToggles.clearTimeControlCallbackOnCancel) {
            timeoutCallback = null
        }
        // Setting fired alone blocks the pending post even when the toggle keeps the callback
        // reference.
        fired = true
    }

    private fun fireTimeout() {
        if (!fired) {
            val callback = timeoutCallback
            callback?.invoke()
            timeoutCallback = null
            fired = true
        }
    }
}
