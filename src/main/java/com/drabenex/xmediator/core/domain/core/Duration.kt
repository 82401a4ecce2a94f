/*
 * Immutable wrapper around a millisecond count, compared and hashed by that count and printed as
 * the bare number.
 */
package com.drabenex.xmediator.core.domain.core

@Suppress("UNUSED")
public class Duration constructor(public val millis: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same class, so a subclass instance is never equal.
        if (javaClass != other?.javaClass) return false
        other as Duration
        return millis == other.millis
    }

    override fun hashCode(): Int = millis.hashCode()

    override fun toString(): String = millis.toString()

    public companion object {
        public fun of(millis: Long): Duration = Duration(millis)
        public val ZERO: Duration = Duration(0)
    }
}
