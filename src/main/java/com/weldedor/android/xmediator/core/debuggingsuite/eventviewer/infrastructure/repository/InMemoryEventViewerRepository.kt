/*
 * Keeps the ad events of this run for the debugging suite's event viewer, newest last, up to a
 * fixed number of entries; events holds the current list for the screens that watch it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class InMemoryEventViewerRepository(private val maxEvents: Int = 500) {
    private val _events = MutableStateFlow<List<ViewerEvent>>(emptyList())
    val events: StateFlow<List<ViewerEvent>> = _events

    @Synchronized
    fun save(event: ViewerEvent) {
        _events.value = (_events.value + event).takeLast(maxEvents)
    }

    fun all(): List<ViewerEvent> = _events.value
}
