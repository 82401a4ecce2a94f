/*
 * Sets the session to one above the highest stored counter; an empty table gives null, so the
 * session is 0.
 */
package com.drabenex.xmediator.core.domain.stats

internal suspend fun StatsLocalStore.updateCurrentSession() {
    val maxSessionCounter: Long? = statsDao.getMaxSessionCounter()
    sessionCounter.set((maxSessionCounter ?: -1L) + 1)
}
