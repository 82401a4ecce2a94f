/*
 * How the backend wants tracking events batched: the events sent as soon as they are added, the
 * number of pending events that sends a batch, how long a batch waits for more events, and
 * whether banner events are kept from sending at once.
 */
package com.drabenex.xmediator.core.domain.tracking

internal data class TrackingConfig(
    val events: List<TrackingEvent2>,
    val batchSize: Int,
    val idleMillis: Long,
    val enabled: Boolean,
)
