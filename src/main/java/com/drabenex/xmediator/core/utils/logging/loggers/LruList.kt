/*
 * A list that keeps only the last [capacity] elements added: adding past the capacity drops the
 * oldest one.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

internal class LruList<T>(private val capacity: Int) : Iterable<T> {
    private val items = ArrayDeque<T>()

    @Synchronized
    operator fun plusAssign(item: T) {
        items.addLast(item)
        while (items.size > capacity) items.removeFirst()
    }

    @Synchronized
    fun clear() = items.clear()

    @Synchronized
    override fun iterator(): Iterator<T> = items.toList().iterator()
}
