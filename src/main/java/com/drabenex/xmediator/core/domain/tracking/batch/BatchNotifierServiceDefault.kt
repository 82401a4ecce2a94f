/*
 * Queues tracking events and sends them to the repository in batches. appendEvent adds each result
 * to a shared concurrent set, then either sends at once or starts a single idle timer. sendEvents
 * swaps the set for an empty one, wraps the drained events in a BatchRequest and posts it on a
 * background coroutine. A failed post puts the events back into the current set and restarts the
 * timer, so they go out with the next send.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.buffer.utils.Timer2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationStatsSource
import com.drabenex.xmediator.core.domain.tracking.TrackingConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.BatchNotifierRepository
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicReference

internal class BatchNotifierServiceDefault(
    private val configuration: TrackingConfig,
    private val notifierRepository: BatchNotifierRepository,
    private val batchRequestFactory: BatchRequestFactory,
    private val dispatchers: CoroutineDispatchers,
    private val behavioralStatsService: SegmentationStatsSource
) : BatchNotifierService {

    private val timeProvider: TimeProvider = SystemTimeProvider()
    /**
     * SupervisorJob keeps one failed send coroutine from cancelling the scope, so later batches
     * can still launch.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.lazyDefault.value)
    /**
     * The set is held in an AtomicReference so sendEvents can swap the whole set out in one step.
     * The skip-list set keeps elements in BatchResult's natural order and ignores an element that
     * compares equal to one already present.
     */
    private val pendingEvents: AtomicReference<ConcurrentSkipListSet<BatchResult>> =
        AtomicReference(ConcurrentSkipListSet())
    /**
     * Non-null only while an idle countdown is running; sendEvents sets it back to null.
     */
    private var idleTimer: Timer2? = null


    @Synchronized
    override fun appendEvent(result: BatchResult) {
        XMediatorLogger.info(logTag) {
            appendingMessage(result)
        }

        pendingEvents.get().add(result)

        val event = result.event
        val payload = result.payload

        // Configured events are sent right away, unless the flag is on and the ad is a banner
        val eventShouldBeTracked = configuration.events.contains(event) &&
                (!configuration.enabled ||
                when(payload) {
                    is BatchPayload.AdAddedInfo -> payload.adType != AdType.BANNER
                    is BatchPayload.Waterfall -> payload.adType != AdType.BANNER
                })

        // The size is read after the add, so with batchSize 10 the 10th, 20th and so on pending
        // event triggers a send. batchSize must be non-zero or the modulo throws.
        val conditionMet = eventShouldBeTracked ||
            pendingEvents.get().size % configuration.batchSize == 0

        if (conditionMet) {
            XMediatorLogger.info(logTag) {
                conditionMetMessage()
            }
            sendEvents()
        } else {
            setIdleTimer()
        }
    }

    @Synchronized
    private fun setIdleTimer() {
        // Returns if a timer is already running, so the idle window starts at the first unsent
        // event: with idleMillis 5000, events at 0 and 3000 ms are both sent at 5000 ms.
        if (idleTimer != null) return

        idleTimer = Timer2(dispatchers.lazyDefault.value)

        XMediatorLogger.info(logTag) {
            sleepingMessage(this)
        }

        idleTimer?.schedule(configuration.idleMillis) {
            XMediatorLogger.info(logTag) {
                finishedSleepingMessage()
            }
            sendEvents()
        }
    }

    @Synchronized
    private fun sendEvents() {
        // Cancelling first stops a timer that is still running from starting a second send after
        // this one.
        idleTimer?.cancel()
        idleTimer = null

        val batch = try {
            // getAndSet gives later appends a fresh set while this call works on the drained
            // snapshot; nothing is sent when the snapshot is empty.
            val pending = pendingEvents.getAndSet(ConcurrentSkipListSet()).toList()
            if (pending.isEmpty()) return
            val timestamp = timeProvider.now()
            val currentSession = behavioralStatsService.getSession()
            BatchRequest(
                pending,
                timestamp,
                batchRequestFactory.appDetails,
                currentSession,
                InitializationRepository.initSettings.test,
                InitializationRepository.initSettings.verbose
            )
        } catch (e: Exception) {
            // If building the request throws, the error is logged and no send is launched.
            XMediatorLogger.error(logTag) {
                batchErrorMessage(e)
            }
            return
        }

        scope.launch {
            XMediatorLogger.info(logTag) {
                sendingMessage(batch)
            }
            val either = handleRequest { notifierRepository.sendEvents(batch) }
            when (either) {
                is Either.Error -> {
                    val error = either.error

                    XMediatorLogger.info(logTag) {
                        failureMessage(batch, error)
                    }

                    // Failed events go back to the queue for the next attempt
                    synchronized(this@BatchNotifierServiceDefault) {
                        pendingEvents.get().addAll(batch.events)
                    }

                    // Restarting the idle timer retries the re-queued events after idleMillis even
                    // if no new event arrives.
                    setIdleTimer()

                    error.error()
                }
                is Either.Success -> either.value.success()
            }
        }
    }

    companion object {
        private fun appendingMessage(result: BatchResult) =
            "Appending event: ${result.event.name}, id = ${result.id}"

        private fun conditionMetMessage() =
            "Condition met, trying to send events"

        /**
         * Takes the service instance because the companion needs an instance to read its idle
         * interval.
         */
        private fun sleepingMessage(service: BatchNotifierServiceDefault) =
            "Sleeping for ${service.configuration.idleMillis} millis"

        private fun finishedSleepingMessage() =
            "Finished sleeping, trying to send events"

        private fun batchErrorMessage(e: Exception) =
            "Error sending batch: ${e.stackTraceToString()}"

        private fun sendingMessage(batch: BatchRequest) =
            "Send ${batch.events.size} events: [${batch.events.formatEvents()}]"

        private fun failureMessage(batch: BatchRequest, error: HttpError) =
            "Batch of ${batch.events.size} events failed: $error"
    }
}
