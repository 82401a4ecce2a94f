/*
 * Tracks whether one shown banner ad makes an impression and reports the result once to the
 * callback given at start.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

interface ImpressionTracker {
    fun startTracking(callback: (ImpressionResult) -> Unit)

    fun isTracking(): Boolean

    fun stopTracking()

    /**
     * The network reported the impression itself.
     */
    fun complete() = stopTracking()
}
