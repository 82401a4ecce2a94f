/*
 * Formats a log entry after a pattern with the placeholders %timestamp%, %level%, %category% and
 * %message%; an empty pattern gives the message alone.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class LogsFormatterService {
    suspend fun init() = Unit

    fun format(format: String, timestamp: Long?, level: Level, category: Category, message: String): String {
        if (format.isEmpty()) return message
        return format
            .replace("%timestamp%", timestamp?.toString() ?: "")
            .replace("%level%", level.toReadableName())
            .replace("%rfc%", level.toRfcCode())
            .replace("%category%", category.marker)
            .replace("%message%", message)
    }
}
