/*
 * Counts, for one load of a full-screen ad, how often the app asked whether it was ready (and
 * the answer), how often it tried to show it too early, and when it first and last asked, as
 * time since the load began.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class LoadTimer(val clock: TimeProvider = SystemTimeProvider()) {
    val createdAt: Duration = clock.now().toDuration(DurationUnit.MILLISECONDS)
    var readyCount = 0
    var notReadyCount = 0
    var earlyShowCount = 0
    var firstReadyCheck: Duration? = null
    var lastReadyCheck: Duration? = null
}

/**
 * The counters of a LoadTimer as they stood when an impression or its error was tracked.
 */
internal data class LoadTimerSnapshot(
    val readyCount: Int,
    val notReadyCount: Int,
    val earlyShowCount: Int,
    val firstReadyCheck: Duration?,
    val lastReadyCheck: Duration?,
)
