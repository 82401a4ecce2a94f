/*
 * Samples the banner's viewability on a fixed interval and reports one impression result through
 * the callback given to startTracking. A main-dispatcher coroutine follows app foreground and
 * background events and flips a shared pause flag. Meanwhile, an IO-dispatcher loop measures the
 * banner each tick, starts a fresh ImpressionTimer whenever the measured state changes, and
 * advances that timer while not paused. When a timer's elapsed time reaches its threshold, the
 * result is computed from a new measurement and delivered, and both coroutines are cancelled.
 * stopTracking also cancels them, and reports Skipped if the state had changed at least once.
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
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Tracks banner impressions by periodically measuring the banner's viewability and pausing while the app is in
 * the background.
 */
internal class BannerViewabilityImpressionTracker(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val coroutineScope: CoroutineScope,
    private val viewable: BannerController,
    private val config: ViewabilityConfiguration,
    private val uuid: String,
    private val appVisibilityState: AppVisibilityState
) : ImpressionTracker {

    /**
     * Written by the main-dispatcher collector and read by the IO loop, so it is held in an
     * AtomicBoolean.
     */
    private val paused = AtomicBoolean(false)
    private var callback: ((ImpressionResult) -> Unit)? = null
    /**
     * Cleared on the first state change and never set back; it gates the Skipped result in
     * stopTracking.
     */
    private var isInitialState = true
    /**
     * Starts as Idle, so a first measurement of Idle counts as no change and creates no timer.
     */
    private var viewabilityState: BannerState = BannerState.Idle

    private var visibilityJob: Job? = null
    /**
     * Null while the state is Idle and replaced by a new timer on every state change, so time
     * accumulates only for an unbroken run of one state.
     */
    private var visibilityTimer: ImpressionTimer? = null
    private var stateJob: Job? = null
    @Volatile
    private var trackingState: TrackerState = TrackerState.Created

    override fun startTracking(callback: (ImpressionResult) -> Unit) {
        logDebug { "start tracking [config=$config]" }
        this.callback = callback
        trackingState = TrackerState.Created
        stateJob = coroutineScope.launch(coroutineDispatchers.lazyMain.value) {
            appVisibilityState.visibilityFlow.collect {
                when (it) {
                    AppVisibility.Foreground -> resumeTracking()
                    AppVisibility.Background -> pauseTracking()
                }
            }
        }
        visibilityJob = coroutineScope.launch(coroutineDispatchers.io) {

            if (!isActive) return@launch

            // The first measurement happens one interval after start, not immediately.
            delay(config.interval)

            while (true) {

                if (!paused.get()) {

                    viewabilityState = viewable.toPresentation(config.minVisibleArea).also { state ->
                        if (state != viewabilityState) {
                            viewabilityState = state
                            isInitialState = false
                            // Loading counts toward viewErrorThreshold and Failed toward
                            // config.time. For example, with interval 500 and threshold 1500, a
                            // timer starting from zero reaches the threshold on the third tick
                            // that measures the same state: 500, 1000, 1500.
                            visibilityTimer = when (state) {
                                BannerState.Loading -> ImpressionTimer(
                                    threshold = config.viewErrorThreshold,
                                    interval = config.interval
                                )
                                BannerState.Failed -> ImpressionTimer(
                                    threshold = config.time,
                                    interval = config.interval
                                )
                                BannerState.Idle -> null
                            }
                        }
                    }
                    visibilityTimer?.let {
                        // Advanced after the state check, so the tick that creates a timer already
                        // counts one interval.
                        it.elapsed += it.interval
                    }

                    checkImpressionThreshold()

                }

                // Ends the loop once cancelJobs has cancelled this job, including when the cancel
                // came from checkImpressionThreshold earlier in this same iteration.
                if (!isActive) return@launch

                delay(config.interval)
            }
        }
    }

    override fun isTracking(): Boolean {
        return trackingState != TrackerState.Finished
    }

    private fun checkImpressionThreshold() {
        visibilityTimer?.let { timer ->
            if (timer.elapsed >= timer.threshold) {
                synchronized(this) {
                    if (trackingState == TrackerState.Finished) return
                    logDebug { "Triggering impression callback()" }
                    callback?.invoke(getResult())
                    // Nulls both jobs, so a later stopTracking sees visibilityJob as null and does not
                    // report Skipped on top of this result.
                    cancelJobs()
                }
            }
        }
    }

    private fun getResult(): ImpressionResult {
        // The viewability is measured again at the moment the result is produced
        return if (viewable.toPresentation(config.minVisibleArea) == BannerState.Failed) {
            // Success requires the fresh measurement to be exactly Failed; any other state at this
            // moment yields NotViewable, even if the timer ran under Failed.
            ImpressionResult.Success
        } else {
            XMediatorLogger.debug(Category.banner) {
                "($uuid) BannerViewabilityImpressionTracker: Obstructed by ${viewable.obstructingViewInfo}"
            }
            ImpressionResult.Failure.NotViewable
        }
    }

    private fun cancelJobs() {
        visibilityTimer?.elapsed = 0
        visibilityJob?.cancel()
        visibilityJob = null
        stateJob?.cancel()
        stateJob = null
        trackingState = TrackerState.Finished
    }

    private fun pauseTracking() {
        logDebug { "pause()" }
        paused.set(true)
        // Discards progress, so after resume the current timer must accumulate its full threshold
        // again; the timer itself is kept because the state has not changed.
        visibilityTimer?.elapsed = 0
    }

    private fun resumeTracking() {
        logDebug { "resume()" }
        paused.set(false)
    }

    override fun stopTracking() {
        // Reports Skipped only when at least one state change happened and the jobs have not
        // already been cancelled by a delivered result or an earlier stop.
        synchronized(this) {
            if (!isInitialState && visibilityJob != null) {
                callback?.invoke(ImpressionResult.Failure.Skipped)
            }
            cancelJobs()
        }
    }

    private fun logDebug(function: () -> String) {
        XMediatorLogger.debug(Category.banner) { formatLogMessage(function) }
    }

    private fun formatLogMessage(function: () -> String): String {
        return "($uuid) BannerViewabilityImpressionTracker: ${function()}"
    }

    /**
     * Null for any controller that is not a BannerView2.
     */
    private val BannerController.obstructingViewInfo: ObstructingViewInfo?
        get() = (this as? BannerView2)?.obstructingViewInfo
}
