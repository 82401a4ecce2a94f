/*
 * What a show-time event adds to its payload: the ad space the ad was shown for and the
 * readiness counts of its load.
 */
package com.drabenex.xmediator.core.domain.tracking

internal data class TrackingDetails(
    val adSpace: String?,
    val loadTimerSnapshot: LoadTimerSnapshot? = null,
)
