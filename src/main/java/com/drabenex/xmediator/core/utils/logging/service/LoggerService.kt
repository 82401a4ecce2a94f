/*
 * The services XMediatorLogger writes through: DefaultLoggerService hands each entry to the local
 * and remote loggers the configuration enables, DisabledLoggerService drops everything.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.loggers.LocalLogger
import com.drabenex.xmediator.core.utils.logging.loggers.RemoteLogger

/**
 * Writes log entries through the loggers the configuration enables. DefaultLoggerService builds at
 * most one local and one remote logger, and init starts each of them. Its log builds the text once
 * and passes it to every logger. DisabledLoggerService ignores every call.
 */
interface LoggerService {
    fun clear()
    suspend fun init()
    /**
     * message is a lambda so the text is built only when some logger will receive it; a null
     * timestamp means the current time.
     */
    fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String)
}

internal class DefaultLoggerService(
    private val test: Boolean,
    private val verbose: Boolean,
    config: LoggersConfiguration,
) : LoggerService {

    /**
     * Holds zero to two loggers, with the local one first; each logger gets its own
     * LogsFormatterService.
     */
    private val loggers: List<Logger> = listOfNotNull(
        config.local?.let { LocalLogger(it, LogsFormatterService()) },
        config.remote?.let { RemoteLogger(it, LogsFormatterService()) },
    )

    override fun clear() = Unit

    override suspend fun init() {
        loggers.forEach { it.init() }
    }

    override fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String) {
        // With no loggers, return before calling message() so the text is never built.
        if (loggers.isEmpty()) return
        val text = message()
        // The time is fixed once here, so every logger records the same timestamp for this entry.
        val time = timestamp ?: System.currentTimeMillis()
        loggers.forEach { it.log(time, category, verbosity, text) }
    }
}

internal class DisabledLoggerService : LoggerService {
    override fun clear() = Unit
    override suspend fun init() = Unit
    override fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String) = Unit
}
