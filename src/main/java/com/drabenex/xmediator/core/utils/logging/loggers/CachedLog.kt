/*
 * One cached log record: its timestamp, category, level and a message supplier that is evaluated
 * lazily.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CachedLog(
    val timestamp: Long,
    val category: Category,
    val level: Level,
    val message: () -> String
)
