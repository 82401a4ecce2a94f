/*
 * The load statistics of a placement that tracking events carry.
 */
package com.drabenex.xmediator.core.domain.stats

internal fun interface StatsRepository {
    suspend fun load(placementId: String): Map<String, Any?>
}
