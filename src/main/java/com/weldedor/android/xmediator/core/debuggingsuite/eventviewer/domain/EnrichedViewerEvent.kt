/*
 * An event viewer entry with the placement it belongs to: its id and, when the debugging suite
 * knows it, its name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

internal data class EnrichedViewerEvent(
    val event: ViewerEvent,
    val placementId: String,
    val placementName: String?,
)
