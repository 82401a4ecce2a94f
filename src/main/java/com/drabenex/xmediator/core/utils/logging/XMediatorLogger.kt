/*
 * Global logging entry point that swaps its backing service once at startup. Until startWith or
 * startWithInitFailed runs, every entry goes to a service that caches it. startWith then creates
 * the real service, replays the cached entries with their own timestamps and empties the cache.
 * startWithInitFailed instead switches to a disabled service and throws the cache away. The
 * started flag lets only the first of these calls take effect.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.service.DefaultLoggerService
import com.drabenex.xmediator.core.utils.logging.service.DisabledLoggerService
import com.drabenex.xmediator.core.utils.logging.service.LoggerService
import com.drabenex.xmediator.core.utils.logging.service.NotInitializedLoggerService
import java.util.concurrent.atomic.AtomicBoolean

object XMediatorLogger {

    /**
     * Test-only reset that clears the current service and routes logging back to the caching one.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal fun clear() {
        service.clear()
        service = notInitializedService
    }

    /**
     * The level helpers pass a null timestamp and the message lambda unchanged, leaving both to
     * the current service.
     */
    fun debug(category: Category = Category.default, message: () -> String) {
        service.log(
            timestamp = null,
            category,
            Level.DEBUG,
            message
        )
    }

    fun error(category: Category = Category.default, message: () -> String) {
        service.log(
            timestamp = null,
            category,
            Level.ERROR,
            message
        )
    }

    fun info(category: Category = Category.default, message: () -> String) {
        service.log(
            timestamp = null,
            category,
            Level.INFO,
            message
        )
    }

    fun warning(category: Category = Category.default, message: () -> String) {
        service.log(
            timestamp = null,
            category,
            Level.WARN,
            message
        )
    }


    private val notInitializedService = NotInitializedLoggerService()
    @Volatile
    private var service: LoggerService = notInitializedService
    private val started = AtomicBoolean(false)

    internal suspend fun startWith(
        test: Boolean,
        verbose: Boolean,
        config: LoggersConfiguration
    ) {
        if (started.compareAndSet(false, true)) {
            service = DefaultLoggerService(test, verbose, config).apply {
                init()
            }
            // Replay runs only after init has completed, so cached entries reach a ready service.
            notInitializedService.cacheLogger.cache.forEach { logContent ->
                service.log(logContent.timestamp, logContent.category, logContent.level, logContent.message)
            }
            notInitializedService.clear()
        }
    }

    internal fun startWithInitFailed() {
        if (started.compareAndSet(false, true)) {
            service = DisabledLoggerService()
            notInitializedService.clear()
        }
    }
}
