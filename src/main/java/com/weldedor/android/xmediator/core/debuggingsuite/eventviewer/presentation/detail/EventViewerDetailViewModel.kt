/*
 * Loads the enriched details for one placement in the background and exposes them to the UI as two
 * streams: a mapped details flow and one-off share payloads. The constructor starts collecting
 * GetPlacementDetails into a state flow that both streams read. onShareClicked flattens the latest
 * snapshot into a share payload. onCleared cancels the scope, which ends the collection and any
 * pending share.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventDetailsShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EventViewerDetailViewModel {
    private val scope: CoroutineScope

    private val viewerEventMapper: ViewerEventMapper

    private val getPlacementDetails: GetPlacementDetails

    /**
     * Starts empty, so events first emits the mapper's result for an empty list, and
     * onShareClicked refuses to share until the first load arrives. Each new value replaces the
     * previous snapshot rather than appending to it.
     */
    private val placementDetails = MutableStateFlow<List<EnrichedPlacementDetails>>(emptyList())

    // The mapper is read lazily on each emission, after construction has finished
    val events: Flow<EventDetailsUI> =
        placementDetails.map { viewerEventMapper.toDetails(it) }

    /**
     * With no replay and no buffer, a payload emitted while nothing collects shareInfo is dropped
     * and is not delivered later.
     */
    private val shareInfoEvents = MutableSharedFlow<EventDetailsShareInfo>()
    val shareInfo: Flow<EventDetailsShareInfo> = shareInfoEvents.asSharedFlow()

    constructor(
        placementId: String,
        getPlacementDetails: GetPlacementDetails,
        coroutineScope: CoroutineScope =
            CoroutineScope(CoroutineDispatchers().lazyIo.value),
        viewerEventMapper: ViewerEventMapper
    ) {
        this.scope = coroutineScope
        this.getPlacementDetails = getPlacementDetails
        this.viewerEventMapper = viewerEventMapper

        // Property initializers run before this constructor body, so exceptionHandler is already
        // set here. A failure in execute is logged and ends the collection.
        scope.launch(exceptionHandler) {
            getPlacementDetails
                .execute(placementId)
                .collect { placementDetails.value = it }
        }
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        XMediatorLogger.error(Category.debuggingSuite) { "EventViewerDetailViewModel error: $exception" }
    }

    fun onCleared() {
        scope.cancel()
    }

    fun onShareClicked() {
        if (placementDetails.value.isEmpty()) {
            XMediatorLogger.error(Category.debuggingSuite) { "EventViewerDetailViewModel error: No events found" }
            return
        }
        scope.launch(exceptionHandler) {
            // Concatenates the events of every placement detail in list order; for example,
            // details holding 2 and 3 events give one list of 5.
            val events =
                placementDetails.value.fold(mutableListOf<ViewerEvent>()) { acc, enrichedPlacementDetails ->
                    acc.addAll(enrichedPlacementDetails.placementDetails.events)
                    acc
                }
            shareInfoEvents.emit(EventDetailsShareInfo.from(events))
        }
    }
}
