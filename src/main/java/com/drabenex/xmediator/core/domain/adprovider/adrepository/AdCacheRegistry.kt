/*
 * Keeps one process-wide AdCacheService for each ad cache type, keyed by the type's string form.
 * getOrCreateCache returns the stored service when there is one. Otherwise it builds a NamedCache
 * labelled by banner size, fullscreen subtype or native size. It then sizes the cache from the
 * matching fill request in the initialization cache configuration and stores it for later calls.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType.BannerSizeKey
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType.FullscreenSubtype
import com.drabenex.xmediator.core.domain.cache.NamedCache
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import java.util.concurrent.ConcurrentHashMap

internal object AdCacheRegistry {

    /**
     * Keys are AdCacheType.toString(), so two types with equal string forms share one entry. The
     * lookup, the store and the fill-request match below all rely on that same string.
     */
    private val cachesByType = ConcurrentHashMap<String, AdCacheService>()

    @Synchronized
    fun getOrCreateCache(adCacheType: AdCacheType): AdCacheService {
        val preCache = cachesByType[adCacheType.toString()]
        if(preCache != null) {
            return preCache
        }

        // Each branch maps the type's size or subtype to a fixed cache name; for example, a banner
        // type with MrecBannerSizeKey gets "BannerMrec".
        val namedCache = when (adCacheType) {
            is AdCacheType.BannerCacheType -> when (adCacheType.sizeKey) {
                BannerSizeKey.PhoneBannerSizeKey -> NamedCache<CacheableAd>("BannerPhone")
                BannerSizeKey.TabletBannerSizeKey -> NamedCache<CacheableAd>("BannerTablet")
                BannerSizeKey.MrecBannerSizeKey -> NamedCache<CacheableAd>("BannerMrec")
                BannerSizeKey.AdaptiveBannerSizeKey -> NamedCache<CacheableAd>(
                    "BannerAdaptive"
                )
            }

            is AdCacheType.FullscreenCacheType -> when (adCacheType.subtype) {
                FullscreenSubtype.RewardedSubtype -> NamedCache<CacheableAd>("Rewarded")
                FullscreenSubtype.AppOpenSubtype -> NamedCache<CacheableAd>("AppOpen")
                FullscreenSubtype.InterstitialSubtype -> NamedCache<CacheableAd>("Interstitial")
            }

            is AdCacheType.NativeCacheType -> when (adCacheType.size) {
                Native.Size.STANDARD -> NamedCache<CacheableAd>("NativeStandard")
                Native.Size.COMPACT -> NamedCache<CacheableAd>("NativeCompact")
            }
        }

        // The cache size comes from the fill request configured for this cache type
        val adCacheTypeString = adCacheType.toString()
        val config = InitializationRepository.adRepositoryConfig.adTypeConfigs.firstOrNull {
            it.cacheType.toString() == adCacheTypeString
        }
        // If no fill request matches, or it carries no cache size, 10 is used; a configured max of
        // 3 is passed to the repository as maxSize 3.
        val maxSize = config?.cacheSize?.max ?: 10
        val newCache = AdCacheRepository(namedCache, maxSize, adCacheType)
        // Stored under the same string used for the lookup above, so later calls for this type
        // return this instance.
        cachesByType[adCacheType.toString()] = newCache

        return newCache
    }

    /** Test-only: forgets every cache, for DependencyContainer.clear. */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun clear() = cachesByType.clear()
}
