/*
 * A named cache of comparable entries: added in bulk, read or taken from the front, trimmed to a
 * size, listed best first.
 */
package com.drabenex.xmediator.core.domain.cache

interface Cache<T : Comparable<T>> {
    val name: String
    fun addAll(value: List<T>): Boolean
    fun peek(): T?
    fun poll(): T?
    fun size(): Int
    fun drainTo(maxSize: Int): MutableList<T>
    fun toSortedListDescending(): List<T>
}
