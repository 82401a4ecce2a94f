/*
 * Decides which tracking events are sent to the backend.
 */
package com.drabenex.xmediator.core.domain.tracking

internal fun interface EventFilter {
    fun filter(trackingEvent: TrackingEvent2): Boolean
}
