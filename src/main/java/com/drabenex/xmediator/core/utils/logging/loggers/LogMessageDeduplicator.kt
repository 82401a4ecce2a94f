/*
 * Tracks the latest category and message pair to detect back-to-back repeats. getStatus counts
 * repeats, and on the first different message it reports how many were skipped and which message
 * they repeated. isDuplicate only compares the pair and updates the last message.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category

internal class LogMessageDeduplicator {
    private var lastMessage: MessageData? = null
    private var duplicateCount = 0

    fun getStatus(category: Category, message: String): LogMessageStatus {
        val current = MessageData(category, message)

        return when {
            lastMessage == current -> {
                duplicateCount++
                LogMessageStatus.Duplicate
            }
            else -> {
                val previousMessage = lastMessage
                val count = duplicateCount
                duplicateCount = 0
                lastMessage = current

                // Sending A, A, A and then B yields Unique, Duplicate, Duplicate, then
                // AfterDuplicates(2, A) for B.
                if (count > 0 && previousMessage != null) {
                    LogMessageStatus.AfterDuplicates(count, previousMessage)
                } else {
                    LogMessageStatus.Unique
                }
            }
        }
    }

    fun isDuplicate(category: Category, message: String): Boolean {
        val current = MessageData(category, message)
        val isSame = current == lastMessage
        if (!isSame) lastMessage = current

        return isSame
    }

    fun reset() {
        lastMessage = null
        duplicateCount = 0
    }

    /**
     * As a data class, equality compares category and message text, and both checks rely on that.
     */
    data class MessageData(
        val category: Category,
        val message: String
    )
}
