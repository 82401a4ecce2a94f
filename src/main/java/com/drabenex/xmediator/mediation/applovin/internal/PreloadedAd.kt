/*
 * Pairs a queue of untyped items with an in-use flag. Equality and hash depend on both, so
 * changing inUse or the queue's contents changes how an instance compares.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import java.util.LinkedList

class PreloadedAd(internal val queue: LinkedList<Any>) {
    internal var inUse: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreloadedAd) return false

        if (inUse != other.inUse) return false
        if (queue != other.queue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inUse.hashCode()
        result = 31 * result + queue.hashCode()
        return result
    }

    override fun toString(): String {
        return "PreloadedAd(inUse=$inUse, queue=$queue)"
    }
}
