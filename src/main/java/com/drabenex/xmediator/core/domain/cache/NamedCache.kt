/*
 * Keeps a thread-safe, duplicate-free set of comparable entries under a name, handing them out
 * oldest-first, since a copy-on-write set iterates in insertion order.
 */
package com.drabenex.xmediator.core.domain.cache

import java.util.concurrent.CopyOnWriteArraySet

class NamedCache<T : Comparable<T>>(
    override val name: String
) : Cache<T> {

    val values: CopyOnWriteArraySet<T> = CopyOnWriteArraySet()

    override fun addAll(value: List<T>): Boolean {
        return values.addAll(value)
    }

    override fun peek(): T? {
        return values.firstOrNull()
    }

    /**
     * Returns null when empty, or when another thread removed the same entry between reading and
     * removing it.
     */
    override fun poll(): T? {
        val value = values.firstOrNull()
        if (value != null && values.remove(value)) {
            return value
        }
        return null
    }

    override fun size(): Int {
        return values.size
    }

    /**
     * Removes newest entries until at most maxSize remain and returns them newest-first, e.g. five
     * entries with maxSize 3 yields [fifth, fourth]; maxSize 0 or below empties the set.
     */
    override fun drainTo(maxSize: Int): MutableList<T> {
        val remain = mutableListOf<T>()
        while (values.size > maxSize) {
            val value = values.lastOrNull()
            if (value != null && values.remove(value)) {
                remain.add(value)
            } else {
                break
            }
        }
        return remain
    }

    override fun toSortedListDescending(): List<T> {
        return values.sortedDescending()
    }
}
