/*
 * The event viewer's list: the latest event of each placement, newest first, as events are saved.
 * An event without a load result (such as a show) takes the placement of the other events of its
 * ad object (same uuid); one whose ad object never loaded is left out.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetLatestEvents(
    private val repository: InMemoryEventViewerRepository,
    private val network: PlacementRepository,
) {
    fun execute(): Flow<List<EnrichedViewerEvent>> = repository.events.map { events ->
        enrich(events, network)
            .groupBy { it.placementId }
            .map { (_, placementEvents) -> placementEvents.maxBy { it.event.timestamp } }
            .sortedByDescending { it.event.timestamp }
    }
}

internal fun enrich(events: List<ViewerEvent>, placements: PlacementRepository): List<EnrichedViewerEvent> {
    val placementOfAd = events.mapNotNull { event -> event.payload.loadResult?.let { event.uuid to it.placementId } }.toMap()
    val names = placements.list().associate { it.id to it.name }
    return events.mapNotNull { event ->
        val placementId = event.payload.loadResult?.placementId ?: placementOfAd[event.uuid] ?: return@mapNotNull null
        EnrichedViewerEvent(event, placementId, names[placementId])
    }
}
