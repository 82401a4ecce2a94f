/*
 * Writes log entries to Android logcat, after filtering them by the local configuration and
 * formatting them with LogsFormatterService. Both init and log only launch work on the coroutine
 * scope, which by default uses IO with a supervisor job, and then return at once. Formatter setup
 * may therefore still be running when the first messages are formatted.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import android.util.Log
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LocalLogger(
    private val config: LocalLoggerConfiguration,
    private val logsFormatterService: LogsFormatterService,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : Logger {
    /**
     * Swallows every failure in the launched jobs, so an error in the formatter or in logcat goes
     * unreported and does not cancel sibling jobs.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override suspend fun init() {
        coroutineScope.launch(exceptionHandler) {
            logsFormatterService.init()
        }
    }

    override fun log(timestamp: Long?, category: Category, level: Level, message: String) {
        // Filtering runs on the caller's thread, so a rejected message never launches a coroutine.
        if (config.allows(category, level)) {
            coroutineScope.launch(exceptionHandler) {
                // A maxMessageLength of 10 keeps the first 10 characters of a 25-character
                // message; null leaves the message whole.
                val messageTruncated =
                    config.maxMessageLength?.let { message.take(it) } ?: message
                val formattedMessage = logsFormatterService.format(
                    format = config.pattern, timestamp = timestamp, level = level, category = category, message = messageTruncated
                )
                // The tag carries the category, and level NONE writes nothing.
                when (level) {
                    Level.DEBUG -> Log.d("[XMed:$category]", formattedMessage)
                    Level.INFO -> Log.i("[XMed:$category]", formattedMessage)
                    Level.WARN -> Log.w("[XMed:$category]", formattedMessage)
                    Level.ERROR -> Log.e("[XMed:$category]", formattedMessage)
                    Level.NONE -> {/** Do nothing **/
                    }
                }
            }
        }
    }
}
