/*
 * A LoggerService for use before real logging is ready: init does nothing, while log and clear go
 * to a CacheLogger, which is passed in or defaults to a new one.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.loggers.CacheLogger

internal class NotInitializedLoggerService(val cacheLogger: CacheLogger = CacheLogger()) : LoggerService {

    override fun clear() {
        cacheLogger.clear()
    }

    override suspend fun init() = Unit

    /**
     * The timestamp is dropped; only category, level and the lazy message reach the cache.
     */
    override fun log(timestamp: Long?, category: Category, verbosity: Level, message: () -> String) {
        cacheLogger.log(category, verbosity, message)
    }
}
