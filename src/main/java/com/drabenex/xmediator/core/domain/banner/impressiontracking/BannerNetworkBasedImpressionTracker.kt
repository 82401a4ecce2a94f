/*
 * Tracks a banner impression by collecting the controller's beingShownFlow. startTracking stores the
 * callback and launches that collection in the given scope, which sets shownChecker.shown once a
 * Shown state arrives. complete reports Success only if the flag was set, while stopTracking
 * always reports Cancelled. Both stop the collection job and drop the callback, so later calls
 * deliver nothing.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.BannerController
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class BannerNetworkBasedImpressionTracker(
    coroutineScope: CoroutineScope,
    viewable: BannerController,
    private val uuid: String
) : ImpressionTracker {

    private val shownChecker = ViewableShownChecker(coroutineScope, viewable)
    private var callback: ((ImpressionResult) -> Unit)? = null

    private var state = TrackerState.Created

    private fun finishTracking(result: ImpressionResult) {
        logDebug { networkImpressionMessage() }
        callback?.invoke(result)
    }

    override fun startTracking(callback: (ImpressionResult) -> Unit) {
        logDebug { startTrackingMessage() }
        this.callback = callback
        shownChecker.start(ShownStateCollector(shownChecker))
    }

    override fun stopTracking() {
        logDebug { missingImpressionErrorMessage() }
        callback?.invoke(ImpressionResult.Cancelled)
        state = TrackerState.Finished
        shownChecker.stop()
        callback = null
    }

    override fun isTracking() = state != TrackerState.Finished

    /**
     * If no Shown state was ever seen, tracking ends without invoking the callback at all.
     */
    override fun complete() {
        if (shownChecker.shown)
            finishTracking(ImpressionResult.Success)
        state = TrackerState.Finished
        shownChecker.stop()
        callback = null
    }

    private fun missingImpressionErrorMessage() = "record missing impression error"
    private fun startTrackingMessage() = "start tracking "
    private fun networkImpressionMessage() = "record network impression "

    private fun logDebug(function: () -> String) {
        XMediatorLogger.debug(Category.banner) { messageFormat(function) }
    }

    /**
     * Prefixes every message with the uuid so log lines from different trackers can be told apart.
     */
    private inline fun messageFormat(crossinline function: () -> String): String {
        return "(${uuid}) BannerNetworkBasedImpressionTracker: ${function()}"
    }

    /**
     * beingShownFlow is a StateFlow, so collection first receives its current value and an already
     * Shown banner sets the flag right away.
     */
    inner class ViewableShownChecker(
        val scope: CoroutineScope,
        val viewable: BannerController
    ) {
        var shown = false
        var job: Job? = null

        fun start(collector: ShownStateCollector) {
            job = viewable.beingShownFlow
                .onEach(collector::emit)
                .launchIn(scope)
        }

        /**
         * Nulling job after cancelling makes a second stop a no-op.
         */
        fun stop() {
            job?.cancel()
            job = null
        }
    }
}
