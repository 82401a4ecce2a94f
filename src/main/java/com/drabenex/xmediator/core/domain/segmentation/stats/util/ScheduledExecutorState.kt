/*
 * Holds mutable state shared with the fixed-delay loop, which reads onTick and periodMillis on
 * every pass, so either can be replaced mid-run.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.util

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ScheduledExecutorState(
    val scope: CoroutineScope,
    val dispatchers: CoroutineDispatchers
)  {
    var job: Job? = null
    var onTick: ((Long) -> Unit)? = null
    var periodMillis: Long = 1000L
}
