/*
 * Keeps recent log records in an LruList sized by capacity, which defaults to 50, stamping each
 * record with the time provider's clock as it is logged.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Logger that stores all received messages in a LRU cache.
 */
internal class CacheLogger(
    capacity: Int = 50,
    private val timeProvider: TimeProvider = SystemTimeProvider()
) {
    val cache = LruList<CachedLog>(capacity = capacity)

    /**
     * Snapshots the records before emptying the cache, so the caller gets everything logged so far
     * and the cache starts again from empty.
     */
    fun clear(): List<CachedLog> {
        val records = cache.toList()
        cache.clear()
        return records
    }

    fun log(category: Category, level: Level, message: () -> String) {
        // The message lambda is stored without being called, so its text is built only when a
        // reader invokes it.
        cache += CachedLog(
            timestamp = timeProvider.now(),
            category = category,
            level = level,
            message = message
        )
    }
}
