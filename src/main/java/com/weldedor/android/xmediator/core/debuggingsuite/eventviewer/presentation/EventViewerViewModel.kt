/*
 * Bridges the event data layer to the UI. Construction launches a coroutine that copies every list
 * from GetLatestEvents into eventsState. latestEvents maps each stored list through
 * ViewerEventMapper into UI models. Collection starts in init, so it runs as soon as the object
 * exists, and it continues until onCleared cancels the scope.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EventViewerViewModel(
    private val getLatestEvents: GetLatestEvents,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().lazyIo.value),
    private val eventMapper: ViewerEventMapper,
) {
    /**
     * Starts empty, so a collector of latestEvents first receives the mapped empty list, before
     * any data arrives.
     */
    private val eventsState = MutableStateFlow<List<EnrichedViewerEvent>>(emptyList())

    val latestEvents: Flow<List<ViewerEventUI>> =
        eventsState.map { eventMapper.toUI(it) }

    init {
        // An exception from execute or collect is logged under the debugging-suite category.
        // Collection then ends, and eventsState keeps the last list it received.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            XMediatorLogger.error(Category.debuggingSuite) { "Error getting latest events: $exception" }
        }
        // Keeps the state updated with the latest events from the data layer.
        coroutineScope.launch(exceptionHandler) {
            getLatestEvents.execute().collect { events ->
                eventsState.value = events
            }
        }
    }

    /**
     * Call once when the UI goes away. Cancelling the scope stops the collection, and the
     * cancelled scope cannot start it again.
     */
    fun onCleared() {
        coroutineScope.cancel()
    }
}
