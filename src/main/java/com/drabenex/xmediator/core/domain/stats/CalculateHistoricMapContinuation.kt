/*
 * Recomputes the historic map for one key on the store's dispatcher and replaces its cache entry.
 */
package com.drabenex.xmediator.core.domain.stats

import kotlinx.coroutines.withContext

internal suspend fun StatsLocalStore.calculateHistoricMap(key: String): Unit = withContext(dispatcher) {
    cache.put(key, loadHistoricMap(key))
}
