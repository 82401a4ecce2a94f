/*
 * Holds back an ad's close notification until the required tracking events are in receivedEvents:
 * Impression, plus EarnedReward for rewarded ads. close stores the callback and either delivers it
 * at once or starts a 250 ms coroutine on the default dispatcher, which logs the missing events
 * and then delivers the close on the main dispatcher. notifyClosed cancels any pending job, hands
 * the callback off exactly once and clears the received events for the next show.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EventSync(private val adType: AdType, private val dispatchers: CoroutineDispatchers) {
    private val logTag = Category("EVENT-SYNC")
    val requiredEvents: Set<TrackingEvent2> = when (adType) {
        AdType.REWARDED -> setOf(TrackingEvent2.Impression, TrackingEvent2.EarnedReward)
        else -> setOf(TrackingEvent2.Impression)
    }
    /**
     * SupervisorJob keeps a failed close job from cancelling the scope, so later close calls can
     * still launch.
     */
    val scope = CoroutineScope(dispatchers.lazyDefault.value + SupervisorJob())
    val receivedEvents = mutableSetOf<TrackingEvent2>()
    private val timeoutMillis = 250L

    var closeCallback: (() -> Unit)? = null
    var closeJob: Job? = null

    // Delays the close callback until all required events arrived or the timeout elapsed
    fun close(success: WaterfallInstanceResult.Success?, onClosed: () -> Unit) {
        // While a close is pending, further calls are ignored until notifyClosed clears the
        // callback.
        if (closeCallback != null) return

        closeCallback = onClosed
        if (requiredEvents.isEmpty() || receivedEvents.containsAll(requiredEvents)) {
            notifyClosed()
        } else {
            if (timeoutMillis > 0) {
                XMediatorLogger.warning(logTag) { success.buildEarlyCloseMessage(this) }

                closeJob?.cancel()
                closeJob = scope.launch {
                    delay(timeoutMillis)

                    XMediatorLogger.warning(logTag) {
                        success.buildMissingEventsMessage(this@EventSync)
                    }

                    // The callback is delivered on the main dispatcher, since the delay ran on the
                    // default one.
                    withContext(dispatchers.lazyMain.value) {
                        notifyClosed()
                    }
                }
            } else {
                notifyClosed()
            }
        }
    }

    fun notifyClosed() {
        closeJob?.cancel()
        closeJob = null

        // Clearing the field before invoking lets the callback call close again without that call
        // being ignored.
        val callback = closeCallback
        closeCallback = null
        callback?.invoke()

        receivedEvents.clear()
    }

    companion object {
        private fun WaterfallInstanceResult.Success?.buildMissingEventsMessage(builder: EventSync): String =
            "(${builder.adType.value}) Close is emitted without all required events ${describeResult()}"

        private fun WaterfallInstanceResult.Success?.buildEarlyCloseMessage(builder: EventSync): String =
            "(${builder.adType.value}) Close received before required events ${describeResult()}"

        /**
         * A null result yields an empty suffix, so the log message ends after the event text.
         */
        private fun WaterfallInstanceResult.Success?.describeResult(): String = if (this != null) {
            "- Mediation: ${mapping.name} - Ad network: $networkName - Instance id : ${information.instanceId}"
        } else {
            ""
        }
    }
}
