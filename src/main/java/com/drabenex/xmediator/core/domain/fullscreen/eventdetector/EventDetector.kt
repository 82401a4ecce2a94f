/*
 * Follows the events one shown full-screen ad reports (show, impression, click, reward, dismiss,
 * failed show) and, when its FullscreenEventTimeoutDetector says a show or a close did not come
 * in time, raises the missing-show or missing-close callback only if the ad did not report that
 * event itself. A dismiss or a failed show ends the watch.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import android.app.Activity
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class EventDetector(
    val label: String,
    val timeout: Long,
    val gracePeriod: Long,
    val dispatchers: CoroutineDispatchers,
) {
    enum class EventKind { SHOW, IMPRESSION, CLICK, EARN_REWARD, DISMISS, FAIL_SHOW }

    var activity: Activity? = null
    var onMissingShowDetected: (() -> Unit)? = null
    var onMissingCloseDetected: (() -> Unit)? = null
    var showReceived = false
    var dismissReceived = false
    var impressionReceived = false
    var timeoutDetector: FullscreenEventTimeoutDetector? = null

    fun receivedEvent(kind: EventKind) {
        XMediatorLogger.debug(logCategory) { "$label received $kind" }
        when (kind) {
            EventKind.SHOW -> showReceived = true
            EventKind.IMPRESSION -> impressionReceived = true
            EventKind.DISMISS -> {
                dismissReceived = true
                cancel()
            }
            EventKind.FAIL_SHOW -> cancel()
            EventKind.CLICK, EventKind.EARN_REWARD -> Unit
        }
    }

    /**
     * The activity was not covered in time: a show is missing only if the ad reported neither
     * its show nor an impression.
     */
    fun onShowTimeout() {
        if (!showReceived && !impressionReceived) {
            XMediatorLogger.info(logCategory) { "$label missing show" }
            onMissingShowDetected?.invoke()
        }
    }

    /**
     * The activity came back but the ad did not report its dismiss within the grace period.
     */
    fun onCloseTimeout() {
        if (!dismissReceived) {
            XMediatorLogger.info(logCategory) { "$label missing close" }
            onMissingCloseDetected?.invoke()
        }
    }

    fun cancel() {
        timeoutDetector?.unregister()
        timeoutDetector = null
        onMissingShowDetected = null
        onMissingCloseDetected = null
        activity = null
    }

    companion object {
        val logCategory = Category("EVENT_DETECTOR")
    }
}
