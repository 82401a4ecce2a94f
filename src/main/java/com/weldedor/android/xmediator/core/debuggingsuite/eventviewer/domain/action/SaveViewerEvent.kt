/*
 * Keeps the ad events of this run for the debugging suite's event viewer, newest last, up to a
 * fixed number of entries.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent

internal class InMemoryEventViewerRepository(private val maxEvents: Int = 500) {
    private val events = ArrayDeque<ViewerEvent>()

    @Synchronized
    fun save(event: ViewerEvent) {
        events.addLast(event)
        while (events.size > maxEvents) events.removeFirst()
    }

    @Synchronized
    fun all(): List<ViewerEvent> = events.toList()
}

internal class SaveViewerEvent(
    private val repository: InMemoryEventViewerRepository,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
) {
    suspend fun execute(uuid: String?, adLifecycleId: String?, type: ViewerEvent.Type, payload: EventPayload) {
        repository.save(ViewerEvent(uuid, adLifecycleId, type, payload, timeProvider.now()))
    }
}
