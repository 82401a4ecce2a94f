/*
 * The per-ad-type tracking event lists InitializationRepository turns into an EventFilter: no list
 * for the type lets every event through, a list lets through the events it names, and a disabled
 * type lets none through.
 */
package com.drabenex.xmediator.core.domain.tracking

internal data class Events(
    val appOpen: List<String>?,
    val banner: List<String>?,
    val interstitial: List<String>?,
    val rewarded: List<String>?,
    val native: List<String>?,
)

internal class EmptyEventFilter : EventFilter {
    override fun filter(trackingEvent: TrackingEvent2): Boolean = true
}

internal class DisabledEventFilter : EventFilter {
    override fun filter(trackingEvent: TrackingEvent2): Boolean = false
}

internal class ListEventFilter(private val events: List<String>) : EventFilter {
    override fun filter(trackingEvent: TrackingEvent2): Boolean = trackingEvent.name in events
}
