/*
 * Watches one activity's lifecycle to notice when a fullscreen ad's show or close never gets
 * reported, and raises a recovery callback after a configured wait. register validates the
 * activity, hooks this object into the Application's lifecycle callbacks and starts a show timer
 * coroutine. onActivityPaused cancels that show job, and a later onActivityResumed starts a close
 * timer coroutine. Jobs that outlive their delay log through checkTimeout and then invoke the
 * stored callback on the main dispatcher. unregister detaches the callbacks and drops the activity
 * and callback references.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.lang.ref.WeakReference

/**
 * Detects when a fullscreen ad event (show or close) fails to occur within an expected time window.
 *
 * It does so by tracking activity lifecycle events. On registration, the show stopwatch is started and a
 * show recovery job is scheduled; pausing the tracked activity cancels it. When the activity is resumed
 * after a pause, the close stopwatch is started and a close recovery job is scheduled. If a job is not
 * cancelled before its delay (`showDelay` / `closeDelay`) expires, it triggers the
 * `onMissingShowDetector` / `onMissingCloseDetected` callback to allow recovery from that event.
 */
internal class FullscreenEventTimeoutDetector(
    private val tag: String,
    private val activity: Activity,
    private val dispatchers: CoroutineDispatchers,
    private val showDelay: Long,
    private val closeDelay: Long,
    private val logCategory: Category
) : Application.ActivityLifecycleCallbacks {
    private val showStopWatch = ElapsedTimer()
    private val closeStopWatch = ElapsedTimer()
    /**
     * The SupervisorJob keeps a failure in one recovery job from cancelling the scope's other
     * jobs.
     */
    private val scope = CoroutineScope(dispatchers.lazyDefault.value + SupervisorJob())
    private var closeRecoveryJob: Job? = null
    private var showRecoveryJob: Job? = null
    private var onMissingCloseDetector: MissingCloseCallback? = null
    private var onMissingShowDetector: MissingShowCallback? = null
    /**
     * Set by a pause of the tracked activity and cleared by the following resume, so a close timer
     * starts only on a resume that follows a pause.
     */
    private var paused = false
    /**
     * Guards against registering twice; once unregister clears it, register can hook in and start
     * the show timer again.
     */
    private var registered = false
    private var activityRef: WeakReference<Activity>? = null

    /**
     * The callbacks are replaced on every valid call, but the show timer starts only when not yet
     * registered. An invalid activity returns before anything is stored.
     */
    fun register(onMissingShowDetector: MissingShowCallback, onMissingCloseDetected: MissingCloseCallback) {
        if (!isActivityValid(activity)) {
            XMediatorLogger.warning(logCategory) { getInvalidStateMessage() }
            return
        }

        activityRef = WeakReference(activity)
        onMissingCloseDetector = onMissingCloseDetected
        this.onMissingShowDetector = onMissingShowDetector

        if (!registered) {
            try {
                activity.application.run {
                    // Removing before adding leaves this instance registered exactly once with the
                    // Application, so each lifecycle event reaches it only one time.
                    unregisterActivityLifecycleCallbacks(this@FullscreenEventTimeoutDetector)
                    registerActivityLifecycleCallbacks(this@FullscreenEventTimeoutDetector)
                }
                registered = true
                XMediatorLogger.info(logCategory) { getRegisteredMessage() }

                showStopWatch.startTime = showStopWatch.clock.now()
                val showCheckWatch = ElapsedTimer().apply { startTime = clock.now() }
                val showDelayWatch = ElapsedTimer().apply { startTime = clock.now() }
                showRecoveryJob?.cancel()
                showRecoveryJob = null
                showRecoveryJob = scope.launch {
                    // The wait is shortened by the time already elapsed since startTime. For
                    // example, showDelay 5000 and 20 ms elapsed gives a 4980 ms delay. A
                    // non-positive value makes delay return at once.
                    delay(showDelay - showStopWatch.consumeElapsed())
                    // Stops here if the job was cancelled, for example by a pause, just as the
                    // delay finished.
                    ensureActive()
                    val actualShowDelay = showDelayWatch.consumeElapsed()
                    // The timeout log and the callback both run on the main dispatcher. The
                    // callback is read through the property, so a null left by unregister means
                    // nothing is invoked.
                    withContext(dispatchers.lazyMain.value) {
                        checkTimeout(showCheckWatch, actualShowDelay, showDelay, "show")
                        this@FullscreenEventTimeoutDetector.onMissingShowDetector?.invoke()
                    }
                }
            } catch (exception: Exception) {
                XMediatorLogger.warning(logCategory) { getRegisterFailedMessage(exception) }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Matches only the tracked activity. After unregister the reference is null, so every
        // pause is ignored.
        if (activity == activityRef?.get()) {
            showRecoveryJob?.cancel()
            showRecoveryJob = null
            paused = true
            XMediatorLogger.info(logCategory) { getPausedMessage(activity) }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity == activityRef?.get() && paused) {
            XMediatorLogger.info(logCategory) { getResumedMessage(activity) }
            // Close timing mirrors the show timing in register. Any earlier close job is cancelled
            // first, so only one close timer is ever pending.
            closeStopWatch.startTime = closeStopWatch.clock.now()
            val closeCheckWatch = ElapsedTimer().apply { startTime = clock.now() }
            val closeDelayWatch = ElapsedTimer().apply { startTime = clock.now() }
            closeRecoveryJob?.cancel()
            closeRecoveryJob = null
            paused = false

            closeRecoveryJob = scope.launch {
                delay(closeDelay - closeStopWatch.consumeElapsed())
                ensureActive()
                val actualCloseDelay = closeDelayWatch.consumeElapsed()
                withContext(dispatchers.lazyMain.value) {
                    checkTimeout(closeCheckWatch, actualCloseDelay, closeDelay, "close")
                    // Reads the field when the job fires, so callbacks replaced by a later
                    // register, or cleared by unregister, take effect here.
                    onMissingCloseDetector?.invoke()
                }
            }
        }
    }

    /**
     * With the toggle off every activity passes. Otherwise a LifecycleOwner must be at least
     * RESUMED, and any activity must be neither finishing nor destroyed. Activities that are not
     * LifecycleOwners skip the resumed check.
     */
    private fun isActivityValid(activity: Activity): Boolean {
        if (!XMediatorToggles.fullscreenDetectorValidateActivity) {
            return true
        }
        return if (activity is LifecycleOwner && !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            XMediatorLogger.warning(logCategory) { getNotResumedMessage() }
            false
        } else {
            return !activity.isFinishing && !activity.isDestroyed
        }
    }

    /**
     * Chooses only the log level and never blocks the callback that follows it.
     */
    private fun checkTimeout(
        stopWatch: ElapsedTimer,
        actualDelay: Long,
        configuredDelay: Long,
        eventName: String
    ) {
        val elapsedTime = stopWatch.consumeElapsed()
        // Lateness beyond the configured delay picks the level. With a configured delay of 5000,
        // an elapsed 7000 is 2000 over the 1500 ms margin and logs a warning, while an elapsed
        // 6000 is 1000 over and logs at debug.
        if (elapsedTime - configuredDelay > 1500L) {
            XMediatorLogger.warning(logCategory) {
                getMissingDetectedMessage(
                    eventName,
                    elapsedTime,
                    configuredDelay,
                    actualDelay
                )
            }
        } else {
            XMediatorLogger.debug(logCategory) {
                getMissingDetectedDelayedMessage(
                    eventName,
                    elapsedTime,
                    actualDelay
                )
            }
        }
    }

    /**
     * Can be called at any time. The references are always cleared, even when not registered or
     * when unregistering throws.
     */
    fun unregister() {
        if (registered) {
            try {
                // Goes through the weak reference, so if it has already been cleared no
                // unregistration happens, yet registered is still set to false.
                activityRef?.get()?.application?.unregisterActivityLifecycleCallbacks(this)
                registered = false
                XMediatorLogger.debug(logCategory) { getUnregisteredMessage() }
            } catch (exception: Exception) {
                XMediatorLogger.warning(logCategory) { getUnregisterFailedMessage(exception) }
            }
        }
        activityRef = null
        onMissingCloseDetector = null
        onMissingShowDetector = null
    }

    /**
     * Only pause and resume matter to detection; the other lifecycle events are accepted and
     * ignored.
     */
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * These builders are passed as lambdas to XMediatorLogger, which receives the lambda rather
     * than a prebuilt string.
     */
    private fun getInvalidStateMessage() =
        "$tag Activity ${activity::class.java.name} is not in a valid state. Won't start detector."

    private fun getNotResumedMessage() =
        "$tag Activity is not resumed. Won't start detector."

    private fun getRegisteredMessage() =
        "$tag Registered for ${activity::class.java.name} with close delay $closeDelay and show delay $showDelay"

    private fun getUnregisteredMessage() =
        "$tag Unregistered"

    private fun getPausedMessage(activity: Activity) =
        "$tag onPause for ${activity::class.java.name}"

    private fun getResumedMessage(activity: Activity) =
        "$tag onActivityResumed (was paused) for ${activity::class.java.name}"

    /**
     * Used for the warning case and also includes the configured delay, for comparison with the
     * measured and actual delays.
     */
    private fun getMissingDetectedMessage(
        eventName: String,
        elapsedTime: Long,
        configuredDelay: Long,
        actualDelay: Long
    ) = "$tag Missing $eventName detected after ${elapsedTime}ms (configured: ${configuredDelay}ms, actually delayed: ${actualDelay})"

    private fun getMissingDetectedDelayedMessage(
        eventName: String,
        elapsedTime: Long,
        actualDelay: Long
    ) = "$tag Missing $eventName detected after ${elapsedTime}ms (actually delayed: ${actualDelay})"

    private fun getUnregisterFailedMessage(exception: Exception) =
        "$tag Failed to unregister: ${exception.message}"

    private fun getRegisterFailedMessage(exception: Exception) =
        "$tag Failed to register: ${exception.message}"
}
