/*
 * Refreshes capping metrics on a timer. Starting installs a tick callback on the scheduled
 * executor and then starts it at a fixed interval. Each tick launches a coroutine in the shared
 * scope that asks the collector to gather all metrics. Stopping detaches the callback and then
 * stops the executor.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.capping
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricsCollector
import com.drabenex.xmediator.core.domain.segmentation.stats.util.ScheduledExecutorState
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MetricSnapshotScheduler(
    private val snapshotter: MetricsCollector,
    private val scope: CoroutineScope,
    private val appVisibilityState: AppVisibilityState,
    private val executorService: ScheduledExecutorState,
    private val dispatchers: CoroutineDispatchers,
) {

    /**
     * This is converted to whole milliseconds when the executor starts, so the default gives a
     * period of 10000 ms.
     */
    private var snapshotInterval: Duration = 10.seconds
    private var job: Job? = null

    fun startSnapshotUpdater(interval: Duration = snapshotInterval) {
        snapshotInterval = interval
        XMediatorLogger.debug(Category.capping) { "Starting snapshot updater" }
        // The callback is installed before the executor starts, so the first tick already has a
        // handler.
        executorService.onTick = { onSnapshotTick(it) }
        // The executor is started from a coroutine on the default dispatcher, so the caller
        // returns at once instead of starting it on its own thread.
        job = scope.launch(dispatchers.default) {
            executorService.start(snapshotInterval.inWholeMilliseconds, TimeUnit.MILLISECONDS)
        }
    }

    fun stopSnapshotUpdater() {
        XMediatorLogger.debug(Category.capping) { "Stopping snapshot updater" }
        // The callback is cleared before the executor stops, so ticks no longer reach the
        // collector through it.
        executorService.onTick = null
        job?.cancel()
        job = null
        executorService.stop()
    }

    private fun onSnapshotTick(step: Long) {
        // Each tick runs its collection in a separate coroutine, so a slow collection does not
        // hold up the tick callback. The step value is not used.
        scope.launch(dispatchers.default) {
            snapshotter.collectAll()
        }
    }
}
