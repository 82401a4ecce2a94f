/*
 * Immutable wrapper around a nanosecond count, compared and hashed by that count and printed as
 * the bare number.
 */
package com.drabenex.xmediator.core.domain.core

@Suppress("UNUSED")
public class Duration constructor(public val nanos: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same class, so a subclass instance is never equal.
        if (javaClass != other?.javaClass) return false
        other as Duration
        return nanos == other.nanos
    }

    override fun hashCode(): Int = nanos.hashCode()

    override fun toString(): String = nanos.toString()

    public companion object {
        public fun of(nanos: Long): Duration = Duration(nanos)
        public val ZERO: Duration = Duration(0)
    }
}
