/*
 * Measures one span of time: callers set startTime from clock, then consumeElapsed returns the
 * milliseconds since then and clears the start.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider

internal class ElapsedTimer {
    val clock: TimeProvider = SystemTimeProvider()

    var startTime: Long? = null

    fun consumeElapsed(): Long {
        // Without a start time, such as on a second call, the result is 0.
        val start = startTime ?: return 0
        val end = clock.now()
        startTime = null
        val duration = end - start
        // A clock moving backwards gives 0 instead of a negative duration.
        if (duration < 0) return 0
        return duration
    }
}
