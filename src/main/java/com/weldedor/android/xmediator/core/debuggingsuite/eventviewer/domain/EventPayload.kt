/*
 * What an event viewer entry shows: the load result it concerns, if any, and the show details
 * of that moment.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal data class EventPayload(
    val loadResult: InternalLoadResult? = null,
    val showDetails: ShowDetails? = null,
)

internal class EventPayloadFactory {
    fun build(loadResult: InternalLoadResult? = null, showDetails: ShowDetails? = null) =
        EventPayload(loadResult, showDetails)
}
