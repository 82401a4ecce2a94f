/*
 * Saves a loaded ad by passing it to the ad cache service, so duplicate and capacity rules are
 * applied there.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd

internal class CacheableAdSaver(private val adCacheService: AdCacheService) : AdInstanceSaver {

    override fun save(cacheableAd: CacheableAd) {
        adCacheService.addAd(cacheableAd)
    }
}
