/*
 * Holds mutable state shared with the fixed-delay loop, which reads onTick and periodMillis on
 * every pass, so either can be replaced mid-run. start runs the loop in the state's scope, ticking
 * every period (one loop at a time); stop ends it.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.util

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ScheduledExecutorState(
    val scope: CoroutineScope,
    val dispatchers: CoroutineDispatchers
)  {
    var job: Job? = null
    var onTick: ((Long) -> Unit)? = null
    var periodMillis: Long = 1000L

    @Synchronized
    fun start(period: Long, unit: TimeUnit) {
        periodMillis = unit.toMillis(period)
        if (job == null) {
            job = scope.launch(dispatchers.io) { scheduleWithFixedDelay(periodMillis, this@ScheduledExecutorState) }
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }
}
