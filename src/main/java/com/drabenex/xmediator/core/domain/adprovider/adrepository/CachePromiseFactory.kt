/*
 * Holds a cache service and a cache type, with a companion helper that chooses which AdAddedInfo a
 * promise is built from. chooseInstance prefers the value delivered by a callback and falls back
 * to the best one on the cache. It logs which source it used, at debug or info level.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.CacheExecutor
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd

internal class CachePromiseFactory(
    val cacheService: AdCacheService,
    val adCacheType: AdCacheType
) {

    companion object {

        /** The cached ad the added info names (same ad id). */
        fun findCacheable(cachedAds: List<CacheableAd>, added: CacheableAd.AdAddedInfo): CacheableAd =
            cachedAds.first { it.adId == added.adId }

        fun chooseInstance(
            adAddedInfoAsCallbackValue: CacheableAd.AdAddedInfo?,
            bestAdAddedInfoOnCache: CacheableAd.AdAddedInfo
        ): CacheableAd.AdAddedInfo? {
            // The result is never null: a null callback value falls through to the best cached
            // info, which is non-null.
            return if (adAddedInfoAsCallbackValue != null) {
                CacheExecutor.logDebug("") { callbackValueMessage(adAddedInfoAsCallbackValue) }
                adAddedInfoAsCallbackValue
            } else {
                CacheExecutor.logInfo("") { bestInstanceCacheMessage(bestAdAddedInfoOnCache) }
                bestAdAddedInfoOnCache
            }
        }

        private fun callbackValueMessage(adAddedInfo: CacheableAd.AdAddedInfo) =
            "create promise from callback value $adAddedInfo"

        private fun bestInstanceCacheMessage(bestAdAddedInfo: CacheableAd.AdAddedInfo) =
            "create promise from best instance cache $bestAdAddedInfo"
    }

}
