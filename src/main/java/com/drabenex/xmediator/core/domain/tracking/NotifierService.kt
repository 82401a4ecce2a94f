/*
 * Sends ad load outcomes to two places: batch tracking events through BatchNotifierService, and
 * viewer events saved with SaveViewerEvent. Each hook picks a matched or unmatched TrackingEvent2.
 * The batch payload is built lazily inside a coroutine, and only when EventFilter accepts the
 * event. Viewer events are saved by separate launches on the same scope. Every public method
 * therefore returns at once, and the launched jobs have no set order relative to each other.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.BatchStatsLoader
import com.drabenex.xmediator.core.domain.tracking.EventFilter
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent.Type
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class NotifierService(
    val payloadFactory: BatchStatsLoader,
    private val eventFilter: EventFilter,
    private val batchNotifierService: BatchNotifierService,
    private val batchEventFactory: BatchEventFactory,
    val eventPayloadFactory: EventPayloadFactory,
    private val saveViewerEvent: SaveViewerEvent,
    val sessionUuid: String?,
    private val discardedCachedInstancesRepository: DiscardedCachedInstancesRepository,
    uuidGenerator: UuidGenerator,
    coroutineDispatchers: CoroutineDispatchers,
) {
    /**
     * One scope per service on the lazily created default dispatcher; every batch notification and
     * viewer save is launched here.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + coroutineDispatchers.lazyDefault.value + CoroutineExceptionHandler { _, _ -> }
    )

    /**
     * Tags the viewer event with the caller's uuid instead of sessionUuid, and sends no batch
     * event.
     */
    internal fun notifyAdReceivedFromBuffer(uuid: String, loadResult: InternalLoadResult) {
        saveEvent(uuid, loadResult.adLifecycle.id, Type.AdReceivedFromBuffer, eventPayloadFactory.build(loadResult))
    }

    fun onLoadResult(loadResult: InternalLoadResult) {
        // A load result with any successful instance counts as matched; otherwise it is unmatched.
        val trackingEvent: TrackingEvent2 = if (loadResult.hasSuccessfulInstance) {
            TrackingEvent2.MatchedRequest
        } else {
            TrackingEvent2.UnmatchedRequest
        }

        // Read on the caller's thread before the launch, and only if the filter accepts the event;
        // otherwise null, so the repository is left untouched.
        val discardedCachedInstances =
            if (!eventFilter.filter(trackingEvent)) {
                null
            } else {
                discardedCachedInstancesRepository.drain()
            }

        // Batch events from load results carry a null uuid; the filter is checked again inside the
        // coroutine.
        notifyAsync(trackingEvent, null) {
            payloadFactory.loadStats(
                loadResult = loadResult,
                discardedCachedInstances = discardedCachedInstances
            )
        }

        // The viewer event is saved whether or not the filter accepts the event; the filter gates
        // only the batch path.
        notifyEvent(trackingEvent, loadResult, null)
    }

    /**
     * A null winner means unmatched. Unlike onLoadResult, no viewer event is saved here.
     */
    fun onFinishedPhases(winner: WaterfallInstanceResult.Success?, lastLoadResult: InternalLoadResult) {
        val trackingEvent = if (winner == null) TrackingEvent2.UnmatchedRequest else TrackingEvent2.MatchedRequest
        val discardedCachedInstances =
            if (!eventFilter.filter(trackingEvent)) {
                null
            } else {
                discardedCachedInstancesRepository.drain()
            }

        notifyAsync(trackingEvent, null) {
            payloadFactory.loadStats(
                loadResult = lastLoadResult,
                winner = winner,
                discardedCachedInstances = discardedCachedInstances
            )
        }
    }

    /**
     * A filled load of the ad object [uuid]: tracked as its load result.
     */
    fun notifyLoaded(uuid: String, loadResult: InternalLoadResult) {
        onLoadResult(loadResult)
    }

    /**
     * The payload of an earned reward: the load result with the show details and the ad space.
     */
    suspend fun notifyEarnedReward(loadResult: InternalLoadResult, showDetails: ShowDetails, adSpace: String?) =
        payloadFactory.loadStats(loadResult, showDetails, TrackingDetails(adSpace))

    /**
     * The payload of an ad that could not be shown, with the readiness counts of its load.
     */
    suspend fun notifyImpressionError(
        loadResult: InternalLoadResult,
        showDetails: ShowDetails,
        loadTimerSnapshot: LoadTimerSnapshot?,
        adSpace: String?,
    ) = payloadFactory.loadStats(loadResult, showDetails, TrackingDetails(adSpace, loadTimerSnapshot))

    /**
     * A null data gives a null ad lifecycle id, which is passed on as is.
     */
    fun onDestroyed(data: InternalLoadResult?) {
        saveEvent(sessionUuid, data?.adLifecycle?.id, Type.Destroyed, eventPayloadFactory.build())
    }

    /**
     * Launches first, then checks the filter and only then runs the suspend payload builder, so
     * loading stats never blocks the caller and is skipped for filtered events.
     */
    fun notifyAsync(
        trackingEvent: TrackingEvent2,
        uuid: String?,
        function: suspend () -> BatchPayload,
    ) {
        coroutineScope.launch {
            if (eventFilter.filter(trackingEvent)) {
                val payload = function.invoke()
                val batchResult = batchEventFactory.create(uuid, trackingEvent, payload)
                batchNotifierService.appendEvent(batchResult)
            }
        }
    }

    /**
     * The filter is not consulted here; onLoadResult always passes a null showDetails.
     */
    fun notifyEvent(trackingEvent: TrackingEvent2, loadResult: InternalLoadResult, showDetails: ShowDetails?) {
        val eventType =
            when (trackingEvent) {
                TrackingEvent2.MatchedRequest -> Type.MatchedRequest
                TrackingEvent2.UnmatchedRequest -> Type.UnmatchedRequest
                TrackingEvent2.Impression -> Type.Impression
                TrackingEvent2.ImpressionError -> Type.ImpressionError
                TrackingEvent2.Clicked -> Type.Clicked
                TrackingEvent2.EarnedReward -> Type.EarnedReward
                TrackingEvent2.Closed -> Type.Closed
                // Unknown maps to null, which makes saveEvent drop the event.
                TrackingEvent2.AdOpportunity, TrackingEvent2.Unknown -> null
            }
        saveEvent(sessionUuid, loadResult.adLifecycle.id, eventType, eventPayloadFactory.build(loadResult, showDetails))
    }

    fun saveEvent(
        uuid: String?,
        adLifecycleId: String?,
        type: Type?,
        payload: EventPayload,
    ) {
        // A null type returns without launching anything.
        type ?: return

        // Each save is its own launch, so a failure or delay in one save does not hold up the
        // caller.
        coroutineScope.launch { saveViewerEvent.execute(uuid, adLifecycleId, type, payload) }
    }
}
