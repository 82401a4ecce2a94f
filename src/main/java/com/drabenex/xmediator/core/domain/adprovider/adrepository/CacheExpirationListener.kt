/*
 * Set on each ad while it sits in a cache: an ad that expires there leaves the cache.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd

internal class CacheExpirationListener(private val repository: AdCacheRepository) {
    fun onExpired(cacheableAd: CacheableAd) = repository.expire(cacheableAd)
}
