/*
 * Runs a polling loop: it waits delayMillis and ticks once, then wakes every 100 ms and ticks with
 * the time gathered once that reaches periodMillis.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.scheduleWithFixedDelay(delayMillis: Long, state: ScheduledExecutorState) {
    delay(delayMillis)

    state.onTick?.invoke(delayMillis)
    var elapsedMillis = 0L

    while (isActive) {
        delay(100)
        elapsedMillis += 100
        // periodMillis is read again on every pass, so changing it takes effect while the loop
        // runs; for example, a period of 250 ticks at 300 ms, the next multiple of 100.
        if (elapsedMillis >= state.periodMillis) {
            state.onTick?.invoke(elapsedMillis)
            elapsedMillis = 0L
        }
    }
}
