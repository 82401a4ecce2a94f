/*
 * Measures one span of time: callers set startTimeMillis, then consumeElapsed returns the
 * milliseconds since then and clears the start.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.core.DefaultTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider

internal class ElapsedTimer {
    private val timeProvider: TimeProvider = DefaultTimeProvider()

    var startTimeMillis: Long? = null

    fun consumeElapsed(): Long {
        // Without a start time, such as on a second call, the result is 0.
        val start = startTimeMillis ?: return 0
        val end = timeProvider.currentTimeMillis()
        startTimeMillis = null
        val duration = end - start
        // A clock moving backwards gives 0 instead of a negative duration.
        if (duration < 0) return 0
        return duration
    }
}
