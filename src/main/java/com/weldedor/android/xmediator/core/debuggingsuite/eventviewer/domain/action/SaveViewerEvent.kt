/*
 * Saves an ad event of this run, stamped with the current time, for the debugging suite's event
 * viewer.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository

/**
 * The timestamp comes only from timeProvider, so callers cannot set it; a different TimeProvider
 * changes every stored time.
 */
internal class SaveViewerEvent(
    private val repository: InMemoryEventViewerRepository,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
) {
    suspend fun execute(uuid: String?, adLifecycleId: String?, type: ViewerEvent.Type, payload: EventPayload) {
        // The time is read when the event is saved, not passed in by the caller. GetLatestEvents
        // uses this value to choose each placement's latest event and to order the list.
        repository.save(ViewerEvent(uuid, adLifecycleId, type, payload, timeProvider.now()))
    }
}
