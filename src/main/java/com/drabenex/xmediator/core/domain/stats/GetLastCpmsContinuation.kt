/*
 * Returns at most four of the placement's stored waterfalls, converted to SessionWaterfall values.
 */
package com.drabenex.xmediator.core.domain.stats

internal suspend fun StatsLocalStore.getLastCpms(placementId: String): List<SessionWaterfall> {
    return statsDao.getLastWaterfalls(placementId, 4).map { it.toSessionWaterfall() }
}
