/*
 * The event viewer's detail: every event of one placement, as events are saved; an empty list
 * while the placement has none.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Builds the detail screen's data for one placement from the saved events and the placement names
 * in placementRepository.
 */
internal class GetPlacementDetails(
    private val repository: InMemoryEventViewerRepository,
    private val placementRepository: PlacementRepository,
) {
    /**
     * Runs again each time the repository's events change. It goes through enrich, so an event
     * with no load result, such as an impression, still counts when another event with the same
     * uuid carries a load result for this placement.
     */
    fun execute(placementId: String): Flow<List<EnrichedPlacementDetails>> = repository.events.map { events ->
        val placementEvents = enrich(events, placementRepository).filter { it.placementId == placementId }
        // A placement with no events gives an empty list, not a details entry with an empty event
        // list.
        if (placementEvents.isEmpty()) {
            emptyList()
        } else {
            // The list holds at most one entry, and its events stay in save order, oldest first.
            // Every event here has the same placementId, so the first one's name is the name for
            // all of them.
            listOf(
                EnrichedPlacementDetails(
                    PlacementDetails(placementId, placementEvents.map { it.event }),
                    placementEvents.first().placementName,
                )
            )
        }
    }
}
