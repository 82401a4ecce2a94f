/*
 * One ad's life from its load request on: its id ties the log lines, events and results of that
 * ad together.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider

data class AdLifecycle(
    val id: String,
    val timeProvider: TimeProvider = SystemTimeProvider(),
    val startTime: Long = timeProvider.now(),
    val estimatedFloorPrice: Long? = null,
    val index: Long? = null,
)
