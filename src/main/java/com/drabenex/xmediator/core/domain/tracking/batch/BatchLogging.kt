/*
 * Shared log category for the batch logs, plus a formatter that renders each batch result as "id:
 * event" and joins them with commas.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.utils.logging.Category

internal val logTag: Category = Category("BATCH-EVENTS")

internal fun List<BatchResult>.formatEvents() = joinToString { "${it.id}: ${it.event}" }
