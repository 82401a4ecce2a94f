/*
 * Models the span over which capping applies as a closed set of three subclasses: a lifetime span,
 * a rolling window holding a duration, and a session span. (CappingPeriod.java is its decompiled
 * form.)
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import kotlin.time.Duration

sealed class CappingPeriod {
    object Lifetime : CappingPeriod() {
        override fun toString() = "Lifetime"
    }

    data class RollingWindow(val duration: Duration) : CappingPeriod()

    object Session : CappingPeriod() {
        override fun toString() = "Session"
    }
}
