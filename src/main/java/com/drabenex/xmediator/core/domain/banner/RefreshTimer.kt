/*
 * Runs a pausable countdown driven by a visibility flow: a visible emission resumes it and a
 * hidden one pauses it. schedule stores the remaining time and launches the countdown coroutine
 * only while active. Pausing cancels the job but keeps the remaining time, so resume continues
 * from there as long as onFinished is set. When the countdown ends, it invokes onFinished, marks
 * finished and stops, which clears the callback.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class RefreshTimer(
    private val context: CoroutineContext,
    private val taskName: String,
    private val uuid: String,
    visibilityFlow: Flow<Boolean>
) {

    private val scope = CoroutineScope(context)

    private val interval = 200L
    /**
     * Shared by schedule, stop and the countdown coroutine, which decrements it in steps.
     */
    private val remaining = AtomicLong(0)

    var onFinished: (() -> Unit)? = null

    private var job: Job? = null
    /**
     * Starts true, so a schedule made before any visibility emission launches at once.
     */
    private var active = true
    var finished = false

    init {
        // Each emission maps to pause or resume; the collection runs in the timer's own scope.
        visibilityFlow.distinctUntilChanged().onEach { isVisible ->
            if (isVisible) {
                resume()
            } else {
                pause()
            }
        }.launchIn(scope)
    }

    fun schedule(millis: Long) {
        job?.cancel()
        remaining.set(millis)
        finished = false
        // While paused, only the time is stored; the next resume launches it.
        if (active) {
            log { scheduleMessage(millis) }
            job = scope.launch { countdown() }
        }
    }

    private fun log(function: () -> String) {
        XMediatorLogger.debug(Category.banner) { "($uuid) ${function()}" }
    }

    fun pause() {
        log { pausedMessage() }
        active = false
        job?.cancel()
    }

    fun resume() {
        log { resumedMessage() }
        active = true
        // A running countdown is not restarted, so repeated visible emissions do not reset it.
        if (job?.isActive == true) return
        // Without a callback there is nothing to resume; after stop clears it, resume stays idle.
        if (onFinished != null) {
            val remainingTime = remaining.get()
            schedule(remainingTime)
        }
    }

    fun stop() {
        onFinished = null
        remaining.set(0)
        if (job?.isActive == true) {
            log { stoppedMessage() }
            job?.cancel()
        }
        context.cancelChildren()
    }

    // Counts down in steps of [interval] so a pause keeps the remaining time.
    private suspend fun countdown() {
        // Time is consumed in whole steps; 500 ms goes 300, 100, -100 and fires after 600 ms.
        while (remaining.get() > 0) {
            delay(interval)
            remaining.addAndGet(-interval)
        }
        log { triggerMessage() }
        onFinished?.invoke()
        // Set only after the callback returns.
        finished = true
        // Clears onFinished and the remaining time, so a later resume does not restart the
        // countdown.
        stop()
    }

    private fun triggerMessage() = "Triggering $taskName..."

    private fun pausedMessage() = "$taskName is now paused"

    private fun resumedMessage() = "$taskName is now resumed"

    private fun stoppedMessage() = "$taskName has been stopped"

    private fun scheduleMessage(millis: Long) = "Scheduling $taskName in $millis ms"
}
