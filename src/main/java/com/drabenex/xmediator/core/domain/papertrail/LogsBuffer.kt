/*
 * Buffers log lines in a coroutine actor that alone owns the list: producers send LogMessage
 * events, and a reader calls fetchLogs to drain them. The actor handles one event at a time, so a
 * flush returns exactly the messages received before it, in channel order, and no lock is needed.
 */
package com.drabenex.xmediator.core.domain.papertrail

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

class LogsBuffer(scope: CoroutineScope) {

    sealed class LogEvent
    class LogMessage(val message: String) : LogEvent()
    class FlushRequest(val completable: CompletableDeferred<List<String>>) : LogEvent()

    // Collects messages until a flush request takes a copy of them and empties the buffer.
    val events: SendChannel<LogEvent> =
        scope.actor(start = CoroutineStart.DEFAULT) {
            val messages = mutableListOf<String>()
            for (event in channel) {
                when (event) {
                    is LogMessage -> {
                        messages.add(event.message)
                    }

                    is FlushRequest -> {
                        // Copying with toList before clear keeps the returned list intact after
                        // the buffer is emptied.
                        event.completable.complete(messages.toList())
                        messages.clear()
                    }
                }
            }
        }

    suspend fun fetchLogs(): List<String> {
        val completable = CompletableDeferred<List<String>>()
        events.send(FlushRequest(completable))
        return completable.await()
    }
}
