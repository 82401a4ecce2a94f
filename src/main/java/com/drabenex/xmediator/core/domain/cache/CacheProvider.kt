/*
 * Picks the shared in-memory cache that backs instance caching for an ad cache type and wraps it
 * with a discard repository and the configured size limit. The caches live in the companion as
 * lazy singletons, so every CacheProvider and every call for the same type share one NamedCache of
 * WaterfallResult. When initialization data holds no configuration for the type, the CacheService
 * from DependencyContainer.Singletons.purchasesApiHolder is returned instead of a cache manager.
 */
package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.CacheService
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

class CacheProvider(instanceCachingConfigurationProvider: InstanceCachingConfigurationProvider) {

    /**
     * Each call builds a new InstanceCacheManager, but the underlying cache for a given type is
     * always the same object.
     */
    fun instanceCachingFor(adCacheType: AdCacheType): CacheService {

        // A missing cache entry, a missing configurations map or no entry for this type all give
        // null, so a cache manager is only built for types the initialization data configures.
        val settings = InitializationRepository.getCacheEntry()?.configurations?.get(adCacheType)
        if (settings == null) {
            return DependencyContainer.Singletons.purchasesApiHolder.value
        }

        // Unlisted banner sizes fall back to the adaptive cache, fullscreen subtypes other than
        // app open and interstitial fall back to rewarded, and any native size but compact uses
        // standard; the outer when has no else because it covers every AdCacheType branch.
        val cache = when (adCacheType) {
            is AdCacheType.BannerCacheType -> when (adCacheType.sizeKey) {
                AdCacheType.BannerSizeKey.PhoneBannerSizeKey.instance -> bannerPhoneCache.value
                AdCacheType.BannerSizeKey.TabletBannerSizeKey.instance -> bannerTabletCache.value
                AdCacheType.BannerSizeKey.MrecBannerSizeKey.instance -> bannerMrecCache.value
                else -> bannerAdaptiveCache.value
            }

            is AdCacheType.FullscreenCacheType -> when (adCacheType.subtype) {
                AdCacheType.FullscreenSubtype.AppOpenSubtype.instance -> appOpenCache.value
                AdCacheType.FullscreenSubtype.InterstitialSubtype.instance -> interstitialCache.value
                else -> rewardedCache.value
            }

            is AdCacheType.NativeCacheType -> when (adCacheType.size) {
                Native.Size.COMPACT -> nativeCompactCache.value
                else -> nativeStandardCache.value
            }
        }

        val discardedCachedInstancesRepository =
            DependencyContainer.Singletons.impressionMetricsHolder.value

        // maxCacheSize is read from the same per-type settings checked above, so it is never read
        // for an unconfigured type.
        return InstanceCacheManager(
            cache,
            discardedCachedInstancesRepository,
            settings.maxCacheSize
        )
    }

    /**
     * Companion-level caches are process-wide, so entries outlive any single CacheProvider
     * instance.
     */
    companion object {
        private fun createBannerPhoneConfig() = NamedCache<WaterfallResult>("BannerPhone_Config")
        private fun createBannerTabletConfig() = NamedCache<WaterfallResult>("BannerTablet_Config")
        private fun createBannerMrecConfig() = NamedCache<WaterfallResult>("BannerMrec_Config")
        private fun createNativeCompactConfig() = NamedCache<WaterfallResult>("Native_Compact_Config")
        private fun createNativeStandardConfig() = NamedCache<WaterfallResult>("Native_Standard_Config")
        private fun createRewardedConfig() = NamedCache<WaterfallResult>("Rewarded_Config")
        private fun createAppOpenConfig() = NamedCache<WaterfallResult>("AppOpen_Config")
        private fun createInterstitialConfig() = NamedCache<WaterfallResult>("Interstitial_Config")
        private fun createBannerAdaptiveConfig() = NamedCache<WaterfallResult>("BannerAdaptive_Config")

        /**
         * Kotlin's default lazy is synchronized, so concurrent first requests still create only
         * one cache per type, and a cache is created only when its type is first requested with
         * settings present.
         */
        private val bannerPhoneCache = lazy { createBannerPhoneConfig() }
        private val bannerTabletCache = lazy { createBannerTabletConfig() }
        private val bannerMrecCache = lazy { createBannerMrecConfig() }
        private val nativeCompactCache = lazy { createNativeCompactConfig() }
        private val nativeStandardCache = lazy { createNativeStandardConfig() }
        private val rewardedCache = lazy { createRewardedConfig() }
        private val appOpenCache = lazy { createAppOpenConfig() }
        private val interstitialCache = lazy { createInterstitialConfig() }
        private val bannerAdaptiveCache = lazy { createBannerAdaptiveConfig() }
    }
}
