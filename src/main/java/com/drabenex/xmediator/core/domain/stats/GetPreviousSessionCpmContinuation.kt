/*
 * Summarises the placement's earlier sessions: rows are grouped by session counter, and each group
 * becomes a map holding its first waterfall and, if present, its last.
 */
package com.drabenex.xmediator.core.domain.stats

import kotlin.math.min

internal suspend fun StatsLocalStore.getPreviousSessionCpm(placementId: String, limit: Int): List<SessionData> {
    val currentSession = sessionCounter.get()
    val rows = statsDao.getPreviousSessionWaterfalls(
        placementId,
        currentSession,
        limit,
    )

    val groupedWaterfalls = rows.groupBy { session -> session.sessionCounter }

    val sessions = groupedWaterfalls
        .map { (_, cpms) ->
            if (cpms.size > 1) {
                // With two or more rows, "first" and "last" follow the row order the DAO returns;
                // a single row gives only "first".
                mapOf(
                    "first" to cpms.first().toSessionWaterfall(),
                    "last" to cpms.last().toSessionWaterfall(),
                )
            } else {
                mapOf(
                    "first" to cpms.first().toSessionWaterfall()
                )
            }
        }
    if (sessions.isNotEmpty()) {
        // Caps the result at limit sessions, kept in group order; for example, limit 3 with five
        // groups keeps the first three.
        return sessions.subList(0, min(limit, sessions.size))
    } else {
        return emptyList()
    }
}
