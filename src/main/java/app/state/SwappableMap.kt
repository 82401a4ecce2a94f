/*
 * Wraps a volatile, initially empty map and looks up values by CacheKey.
 */
package app.state

import app.cache.CacheKey

internal class SwappableMap<K, V> {
    @Volatile
    private var current: Map<K, V> = emptyMap()

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: CacheKey): Any? = (current as Map<CacheKey, *>)[key]
}
