/*
 * Clock abstraction: the SDK reads the current time in milliseconds through it so that timers and
 * caches can be driven by another clock.
 */
package com.drabenex.xmediator.core.domain.core

interface TimeProvider {
    fun now(): Long
}

class SystemTimeProvider : TimeProvider {
    override fun now(): Long = System.currentTimeMillis()
}
