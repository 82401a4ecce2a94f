/*
 * Batches log lines and posts them over HTTP on a fixed schedule. Callers hand messages to `log`,
 * which sends each one as a `LogMessage` to the buffer's events channel. A ticker coroutine on the
 * IO scope, started from the constructor, drains the buffer every tick and posts any non-empty
 * batch as one plain-text body.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.domain.papertrail.LogsBuffer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import kotlin.coroutines.CoroutineContext

internal class PapertrailLogger(
    private val host: String,
    private val token: String
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val logBuffer = LogsBuffer(scope)

    /**
     * Retrofit rejects a base URL that lacks a trailing slash, so one is appended when missing.
     */
    private val api: PapertrailApi = Retrofit.Builder()
        .baseUrl(if (host.endsWith("/")) host else "$host/")
        .build()
        .create(PapertrailApi::class.java)

    /**
     * Swallows any exception from the flush coroutine so it never reaches the default
     * uncaught-exception handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, _: Throwable -> }

    init {
        startPublishTicker()
    }

    private fun startPublishTicker() {
        // Flushes the buffered logs every 5 seconds
        val tickerChannel = ticker(5000)
        scope.launch(exceptionHandler) {
            tickerChannel.consumeEach {
                val logMessages = logBuffer.fetchLogs()
                // Empty batches are skipped so idle ticks make no request.
                if (logMessages.isNotEmpty()) {
                    try {
                        sendLogs(logMessages)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // A failed post drops this batch; later ticks keep flushing.
                    }
                }
            }
        }
    }

    private suspend fun sendLogs(logMessages: List<String>) {
        // Three buffered messages become one body of three newline-separated lines.
        val logBody = logMessages.joinToString(separator = "\n")
        val body = logBody.toRequestBody(TEXT_MEDIA_TYPE.toMediaType())
        // The host is passed without its trailing slash, so "h/" becomes "h".
        api.postLogs(if (host.endsWith("/")) host.removeSuffix("/") else host, token, body)
    }

    /**
     * Suspends only while the buffer's channel has no room for the message.
     */
    suspend fun log(message: String) {
        logBuffer.events.send(LogsBuffer.LogMessage(message))
    }

    companion object {
        private const val TEXT_MEDIA_TYPE = "text/plain"
    }
}
