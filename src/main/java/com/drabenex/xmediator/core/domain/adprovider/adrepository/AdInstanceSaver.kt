/*
 * Where a filler puts an ad it loaded.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd

internal interface AdInstanceSaver {
    fun save(cacheableAd: CacheableAd)
}
