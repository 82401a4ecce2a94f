/*
 * Provides the same pausable countdown without a visibility source: the caller pauses and resumes
 * it directly. The callback is passed to each schedule and stored, so resume can relaunch with
 * whatever time remains. Each launch uses a new CoroutineScope over the given context. After
 * firing or stop, the stored callback is cleared, which makes resume do nothing.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class Timer(
    private val context: CoroutineContext,
    private val taskName: String,
    private val uuid: String
) {

    private val interval = 200L
    private val remaining = AtomicLong(0)

    private var onFinished: (() -> Unit)? = null

    private var job: Job? = null
    private var active = true

    fun schedule(millis: Long, callback: () -> Unit) {
        job?.cancel()
        remaining.set(millis)
        // Stored even when paused, so a later resume can launch it.
        onFinished = callback
        if (active) {
            log { scheduleMessage(millis) }
            // Launched only while active; a paused timer keeps the time and callback for resume.
            job = CoroutineScope(context).launch { countdown(callback) }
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
        if (job?.isActive == true) return
        // Inside run, this is the stored callback, which is passed back into schedule.
        onFinished?.run {
            val remainingTime = remaining.get()
            schedule(remainingTime, this)
        }
    }

    fun stop() {
        // Clearing the callback is what turns later resume calls into no-ops.
        onFinished = null
        remaining.set(0)
        if (job?.isActive == true) {
            log { stoppedMessage() }
            job?.cancel()
        }
    }

    // Counts down in steps of [interval] so a pause keeps the remaining time.
    private suspend fun countdown(callback: () -> Unit) {
        // A 1000 ms schedule takes five 200 ms steps; 250 ms would take two, firing at 400.
        while (remaining.get() > 0) {
            delay(interval)
            remaining.addAndGet(-interval)
        }
        log { triggerMessage() }
        // Invokes the callback captured when this countdown was launched.
        callback()
        stop()
    }

    private fun triggerMessage() = "Triggering $taskName..."

    private fun pausedMessage() = "$taskName is now paused"

    private fun resumedMessage() = "$taskName is now resumed"

    private fun stoppedMessage() = "$taskName has been stopped"

    private fun scheduleMessage(millis: Long) = "Scheduling $taskName in $millis ms"
}
