/*
 * The cache of one ad cache type: ads are added, read, taken best first, and observers hear of
 * each ad added and each ad that leaves again (taken or expired).
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd

internal interface AdCacheService {
    fun addAd(cacheableAd: CacheableAd): Boolean
    fun addObserver(observer: AdListener)
    fun removeObserver(observer: AdListener)
    fun getBestAd(): CacheableAd.AdAddedInfo?
    fun getAllAds(): ArrayList<CacheableAd.AdAddedInfo>
    fun cachedAds(): List<CacheableAd>
    fun popBest(): CacheableAd?
    fun size(): Int

    interface AdListener {
        fun onAdAdded(added: CacheableAd.AdAddedInfo)
        fun onAdAvailable(removed: CacheableAd.AdAddedInfo) {}
    }
}
