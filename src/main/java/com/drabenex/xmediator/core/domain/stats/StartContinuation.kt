/*
 * Starting the store only derives the current session counter from stored rows.
 */
package com.drabenex.xmediator.core.domain.stats

internal suspend fun StatsLocalStore.start() {
    updateCurrentSession()
}
