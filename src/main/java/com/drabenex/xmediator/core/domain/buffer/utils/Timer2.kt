/*
 * Runs a suspend callback once after a delay, counting down on a coroutine launched in the given
 * context. Each schedule call cancels any earlier countdown first, so only the latest callback can
 * fire; cancel clears the callback and remaining time and stops a running countdown.
 */
package com.drabenex.xmediator.core.domain.buffer.utils

import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Timer2(private val context: CoroutineContext) {

    private var job: Job? = null
    private var callback: (suspend () -> Unit)? = null
    /**
     * The countdown advances in whole steps of this size, so scheduling 500 ms subtracts 200 three
     * times (500, 300, 100, -100) and fires after about 600 ms; zero or negative fires without
     * waiting.
     */
    private val intervalMillis = 200L
    private val remaining = AtomicLong(0)
    private var active = true
    private var generation = 0L

    fun schedule(durationMillis: Long, callback: suspend () -> Unit) {
        job?.cancel()
        val scheduled = ++generation
        remaining.set(durationMillis)
        this.callback = callback
        if (active) {
            // Counts down in fixed steps, then runs the callback and resets the timer
            job = CoroutineScope(context).launch {
                while (remaining.get() > 0) {
                    delay(intervalMillis)
                    remaining.addAndGet(-intervalMillis)
                }
                callback()
                if (generation == scheduled) cancel()
            }
        }
    }

    fun cancel() {
        callback = null
        remaining.set(0)
        job?.takeIf { it.isActive }?.cancel()
    }
}
