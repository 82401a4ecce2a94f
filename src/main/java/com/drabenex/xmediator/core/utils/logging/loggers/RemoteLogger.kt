/*
 * Filters log calls by category and level, then formats and forwards each accepted message off the
 * caller's thread. Every accepted call launches its own coroutine on a supervisor IO scope. That
 * coroutine truncates the message, formats it with the configured pattern and hands the line to
 * the Papertrail logger, which by default posts to the configured server (none, and the line is
 * dropped, when the server's endpoint is not a valid URL). `init` starts the formatter's setup in
 * the same way and returns without waiting for it.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class RemoteLogger(
    private val config: RemoteLoggerConfiguration,
    private val formatterService: LogsFormatterService,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    private val papertrailLogger: PapertrailLogger? = buildHttpLogger(config),
) : Logger {

    /**
     * Discards failures from launched coroutines, so one failed log never cancels the others under
     * the supervisor job.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, _: Throwable -> }

    override suspend fun init() {
        // Setup is launched and not awaited, so `init` returns before the formatter is ready.
        coroutineScope.launch(exceptionHandler) {
            formatterService.init()
        }
    }

    override fun log(timestamp: Long?, category: Category, level: Level, message: String) {
        // Rejected messages return here and never cost a coroutine.
        if (!config.allows(category, level)) return
        logInternal(timestamp, category, level, message)
    }

    private fun logInternal(timestamp: Long?, category: Category, level: Level, message: String) {
        coroutineScope.launch(exceptionHandler) {
            // With a limit of 10, a 25-character message keeps only its first 10 characters; a
            // negative limit makes `take` throw.
            val cutMessage = if (config.maxMessageLength != null) message.take(config.maxMessageLength!!) else message
            val log = formatterService.format(config.pattern, timestamp, level, category, cutMessage)
            papertrailLogger?.log(log)
        }
    }
}

/**
 * The Papertrail logger that posts to the configured server with its token, or null when the
 * endpoint is not a valid URL (Retrofit would refuse it as a base URL).
 */
private fun buildHttpLogger(config: RemoteLoggerConfiguration): PapertrailLogger? =
    config.server.takeIf { it.isValidUrl }?.let { PapertrailLogger(it.endpoint, it.token) }
