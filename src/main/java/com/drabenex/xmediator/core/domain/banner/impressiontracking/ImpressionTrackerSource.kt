/*
 * Makes the viewability impression tracker of one banner, by its uuid.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

internal interface ImpressionTrackerSource {
    fun create(uuid: String): ImpressionTracker3?
}
