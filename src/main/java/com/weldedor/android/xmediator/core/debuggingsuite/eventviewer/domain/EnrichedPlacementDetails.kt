/*
 * The events of one placement, oldest first, and the placement's name when the debugging suite
 * knows it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

internal data class PlacementDetails(
    val placementId: String,
    val events: List<ViewerEvent>,
)

internal data class EnrichedPlacementDetails(
    val placementDetails: PlacementDetails,
    val placementName: String?,
)
