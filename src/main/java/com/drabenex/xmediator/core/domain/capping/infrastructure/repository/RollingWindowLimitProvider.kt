/*
 * Gives the longest rolling window the impressions store answers for; the metric router sends
 * longer windows to the segmentation session.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.repository

import kotlin.time.Duration

fun interface RollingWindowLimitProvider {
    operator fun invoke(): Duration
}
