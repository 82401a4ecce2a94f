/*
 * Runs a one-shot callback after a delay that counts down only while the app is visible. On
 * construction it subscribes to app visibility on the given scope, mapping HIDDEN to pause and
 * VISIBLE to resume. The callback and remaining time are shared by all methods. pause cancels the
 * countdown job but keeps the remaining time, and resume calls schedule again with whatever time
 * is left. Once the callback fires, cancel clears it so later resumes do nothing.
 */
package com.drabenex.xmediator.core.domain.core

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.autoloadingAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

internal class AppVisibilityAwareTimer(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
    private val taskName: String,
    private val uuid: String
) {
    /**
     * Countdown step size; the total wait is rounded up to a multiple of this value.
     */
    private val delayMs = 200L
    private val remainingMs = AtomicLong(0L)
    private var callback: (() -> Unit)? = null
    private var job: Job? = null
    private var active = true

    init {
        AppVisibilityState().visibilityFlow.onEach { appVisibility ->
            when (appVisibility) {
                AppVisibility.Foreground -> resume()
                AppVisibility.Background -> pause()
            }
        }.launchIn(scope)
    }

    fun schedule(ms: Long, callback: () -> Unit) {
        // Replaces any pending countdown. While inactive, only the callback and time are stored,
        // and resume starts the job later.
        job?.cancel()
        remainingMs.set(ms)
        this.callback = callback

        if (active) {
            log { "Scheduling $taskName in $ms ms" }
            job = scope.launch {
                // Count down in steps so a pause keeps the remaining time
                while (remainingMs.get() > 0) {
                    delay(delayMs)
                    // Example: 500 ms counts down to 300, 100, then -100, so the callback fires
                    // after three steps, about 600 ms. Zero or negative ms fires right after
                    // launch. A step cut short by pause is not subtracted, so it is repeated.
                    remainingMs.addAndGet(-delayMs)
                }
                log { "Triggering $taskName..." }
                // Calls this class's cancel, which clears the callback and remaining time so a
                // later resume cannot fire the callback again. It runs before the callback, so a
                // schedule made by the callback keeps its own callback and job.
                cancel()
                callback()
            }
        }
    }

    fun pause() {
        log { "$taskName is now paused" }
        active = false
        job?.cancel()
    }

    fun resume() {
        log { "$taskName is now resumed" }
        active = true
        // A null, finished or cancelled job counts as idle. A running job is left alone so its
        // countdown is not restarted.
        if (job?.isActive != true) {
            callback?.let { schedule(remainingMs.get(), it) }
        }
    }

    fun cancel() {
        callback = null
        remainingMs.set(0L)
        if (job?.isActive == true) {
            log { "$taskName has been stopped" }
            job?.cancel()
        }
    }

    private fun log(message: () -> String) {
        XMediatorLogger.debug(Category.autoloadingAd) { prefixedMessage(message) }
    }

    private fun prefixedMessage(message: () -> String): String {
        return "($uuid) ${message()}"
    }
}
