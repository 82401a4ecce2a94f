/*
 * Logger configurations: which level each category logs at, the message pattern and length limit,
 * and for the remote logger the server it sends to.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CategoryLoggerConfiguration(val categories: Map<Category, Level>, val defaultLevel: Level = Level.NONE) {
    fun allows(category: Category, level: Level): Boolean {
        val allowed = categories[category] ?: defaultLevel
        return level != Level.NONE && allowed != Level.NONE && level.verbosity >= allowed.verbosity
    }
}

internal class LocalLoggerConfiguration(
    val pattern: String,
    val categories: CategoryLoggerConfiguration,
    val maxMessageLength: Int? = null,
) {
    fun allows(category: Category, level: Level) = categories.allows(category, level)
}

internal class RemoteLoggerConfiguration(
    val server: ServerConfiguration,
    val pattern: String,
    val categories: CategoryLoggerConfiguration,
    messageMaxLength: Int? = null,
) {
    val maxMessageLength: Int? = messageMaxLength

    fun allows(category: Category, level: Level) = categories.allows(category, level)
}
