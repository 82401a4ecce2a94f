/*
 * Returns up to limit waterfalls for the placement in the current session, skipping the fetch when
 * a count finds no rows.
 */
package com.drabenex.xmediator.core.domain.stats

internal suspend fun StatsLocalStore.getSessionCpm(placementId: String, limit: Int): List<SessionWaterfall> {
    val count = statsDao.countSessionRows(sessionCounter.get(), placementId)
    if (count < 1) {
        return emptyList()
    } else {
        return statsDao.getSessionWaterfalls(placementId, sessionCounter.get(), limit).map { it.toSessionWaterfall() }
    }
}
