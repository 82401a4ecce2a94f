/*
 * Stores one waterfall result as a row stamped with the current time and session counter, then
 * rebuilds the cached historic map for that placement so later reads include it.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.infrastructure.room.WaterfallResultEntity
import java.util.Locale

internal suspend fun StatsLocalStore.addWaterfallResult(waterfallResult: StatsQuery) {
    val timestamp = timeProvider.currentTimeMillis()
    val sessionCoun = sessionCounter.get()
    val placementId = waterfallResult.placementId
    // Lowercasing with Locale.US gives the same network key on every device locale, avoiding
    // locale-specific case rules.
    val network = waterfallResult.network.lowercase(Locale.US)

    val entity = WaterfallResultEntity(
        placementId = waterfallResult.placementId,
        adFormat = waterfallResult.adFormat,
        network = network,
        sessionCounter = sessionCoun,
        rank = waterfallResult.rank,
        cpm = waterfallResult.cpm,
        timestamp = timestamp
    )

    statsDao.insert(entity)
    calculateHistoricMap(placementId)
}
