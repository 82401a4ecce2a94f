/*
 * Where an impression tracker stands: created, or finished with its result given.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

enum class TrackerState {
    Created,
    Finished,
}
