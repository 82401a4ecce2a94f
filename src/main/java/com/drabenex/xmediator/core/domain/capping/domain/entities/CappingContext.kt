/*
 * What one collection of capping metrics is measured against: the time it runs at, the current
 * session, and the longest rolling window the impressions store answers for.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import java.util.Date
import kotlin.time.Duration

data class CappingContext(
    val date: Date,
    val sessionId: String,
    val rollingWindowLimit: Duration,
)
