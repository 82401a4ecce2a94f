/*
 * Log category of the capping engines.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * Each getter builds a new Category on every access; the string is the tag the log lines carry.
 */
internal val Category.Companion.cappingEngine get() = Category("CAPPING_ENGINE")

internal val Category.Companion.capping get() = Category("CAPPING")

internal val Category.Companion.cappingMetrics get() = Category("CAPPING_METRICS")
