/*
 * Measures how long a banner stays in one presentation state and reports an impression result once
 * a timer for that state fills. startTracking stores the controller, configuration and callback,
 * then starts two coroutines. One runs on the main dispatcher and pauses or resumes on app
 * visibility changes. The other runs on the IO dispatcher and polls the banner every interval. A
 * state change replaces the timer, each unpaused poll adds one interval, and when elapsed reaches
 * the timer's time the callback gets a fresh state check and both coroutines are cancelled.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerController
import com.drabenex.xmediator.core.domain.banner.BannerState
import com.drabenex.xmediator.core.domain.banner.BannerView2
import com.drabenex.xmediator.core.domain.banner.ImpressionTimer
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal class ImpressionTracker3(
    val coroutineScope: CoroutineScope,
    val coroutineDispatchers: CoroutineDispatchers,
    val uuid: String
) {
    private val appVisibilityState = AppVisibilityState()
    /**
     * Written by the main-dispatcher collector and read by the IO poller, so it is atomic. While
     * it is true, polls neither sample the state nor advance the timer.
     */
    private val paused = AtomicBoolean(false)
    private var config: ViewabilityConfiguration? = null
    var callback: ((ImpressionResult) -> Unit)? = null
    /**
     * Null when no state is being timed, as for Idle. It is replaced on every state change, so
     * time spent in an earlier state never carries over.
     */
    var timer: ImpressionTimer? = null
    /**
     * Starts as Idle, so a first poll that returns Idle creates no timer.
     */
    private var lastState: BannerState = BannerState.Idle
    var pollJob: Job? = null
    var stateJob: Job? = null
    private var initial = true
    val taskName: String = "Impression tracker"

    /**
     * Must run before polling begins, because the poll loop and evaluateViewability dereference
     * config with !!.
     */
    fun startTracking(
        viewable: BannerController,
        config: ViewabilityConfiguration,
        callback: (ImpressionResult) -> Unit,
    ) {
        log { startTrackingLogMessage(config) }

        this.viewable = viewable
        this.config = config
        this.callback = callback

        // Pauses tracking while the app is in the background
        stateJob = coroutineScope.launch(coroutineDispatchers.lazyMain.value) {
            appVisibilityState.visibilityFlow.collect { appVisibility ->
                when (appVisibility) {
                    AppVisibility.Background -> pause()
                    AppVisibility.Foreground -> resume()
                }
            }
        }

        pollJob = coroutineScope.launch(coroutineDispatchers.lazyIo.value) {
            while (isActive) {
                delay(timeMillis = config.interval)
                if (!paused.get()) {
                    // A null result leaves lastState and the timer as they are, but an existing
                    // timer still advances below.
                    val state = this@ImpressionTracker3.viewable?.toPresentation(this@ImpressionTracker3.config!!.minVisibleArea)

                    if (state != null && state != lastState) {
                        lastState = state
                        initial = false

                        // Example: with interval 100 and a timer time of 1000, ten consecutive
                        // polls in the same state are needed. The timer is created and advanced in
                        // the same poll, so the first poll already counts 100.
                        timer = when (state) {
                            BannerState.Loading -> ImpressionTimer(
                                this@ImpressionTracker3.config!!.viewErrorThreshold,
                                this@ImpressionTracker3.config!!.interval
                            )

                            BannerState.Failed -> ImpressionTimer(
                                this@ImpressionTracker3.config!!.time,
                                this@ImpressionTracker3.config!!.interval
                            )

                            BannerState.Idle -> null
                        }
                    }

                    // Advances the active timer by one polling interval
                    timer?.let { it.elapsed += it.interval }
                    notifyImpressionIfReady()
                }
            }
        }
    }

    private var viewable: BannerController? = null

    /**
     * Samples the state again at firing time instead of reusing lastState. Only the Failed state
     * maps to Success; anything else, including null, is logged and reported as Obstructed.
     */
    private fun evaluateViewability(): ImpressionResult {
        val state = viewable?.toPresentation(config!!.minVisibleArea)
        return if (state == BannerState.Failed) {
            ImpressionResult.Success
        } else {
            XMediatorLogger.debug(Category.banner) { obstructionLogMessage(this) }
            ImpressionResult.Failure.Obstructed
        }
    }

    /**
     * Zeroes elapsed but keeps lastState, so after resume the same timer restarts from zero unless
     * the state changes.
     */
    private fun pause() {
        log { pauseLogMessage() }
        paused.set(true)
        timer?.elapsed = 0
    }

    private fun resume() {
        log { resumeLogMessage() }
        paused.set(false)
    }

    /**
     * Fires at most once. After invoking the callback it cancels both jobs, which also ends the
     * polling loop this runs in.
     */
    private fun notifyImpressionIfReady() {
        val currentTimer = timer
        currentTimer?.let { timer ->
            if (timer.elapsed >= timer.threshold) {
                log { triggerCallbackLogMessage() }
                callback?.invoke(evaluateViewability())
                this.timer?.elapsed = 0
                pollJob?.cancel()
                pollJob = null
                stateJob?.cancel()
                stateJob = null
            }
        }
    }

    /**
     * Prefixes every message with the uuid and taskName.
     */
    private fun log(message: () -> String) =
        XMediatorLogger.debug(Category.banner) { formatLogMessage(this) { message() } }

    companion object {
        private fun formatLogMessage(
            tracker: ImpressionTracker3,
            message: () -> String
        ) = "(${tracker.uuid}) ${tracker.taskName}: ${message.invoke()}"

        /**
         * Shows null info when viewable is not a BannerView2.
         */
        private fun obstructionLogMessage(tracker: ImpressionTracker3) =
            "(${tracker.uuid}) ${tracker.taskName}: Obstructed by ${(tracker.viewable as? BannerView2)?.obstructingViewInfo}"

        private fun startTrackingLogMessage(config: ViewabilityConfiguration) =
            "startTracking [config=$config]"

        private fun pauseLogMessage() = "pause()"

        private fun resumeLogMessage() = "resume()"

        private fun triggerCallbackLogMessage() = "Triggering impression callback()"
    }
}
