/*
 * Turns a cache request into a suspended result. loadAd registers a one-shot AdCacheObserver on
 * the cache service, then asks the filler service to start loading for the ad id on a background
 * scope. When the cache reports an added ad, the observer unregisters itself, wraps the matching
 * cached entry in a promise of the factory's cache type and resumes the waiting caller with it.
 * Fullscreen promises get launchObserver as their close callback. That callback marks the entry
 * consumed and calls destroyAd for its placement, which restarts filling for that id.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.log
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdRepository(
    coroutineDispatchers: CoroutineDispatchers,
    private val cacheService: AdCacheService,
    private val adRepositoryFillerService: AdRepositoryCommands,
    private val adPromiseFactory: CachePromiseFactory,
    adCacheType: AdCacheType,
) : AdRepositoryActions {
    val logTag = "$adCacheType(adRepository)"
    /**
     * The SupervisorJob keeps one failing fill or observe launch from cancelling the others that
     * share this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.default)
    override suspend fun startPhoneBannerServices(adFillRequest: AdFillRequest) {
        adRepositoryFillerService.startPhoneBannerServices(adFillRequest)
    }

    /**
     * Suspends on the IO dispatcher until the continuation handed to startAd is resumed. In this
     * class the only resume is resumeSuccess, so a completed call returns a success carrying the
     * promise.
     */
    override suspend fun loadAd(request: AdRequest): Either<WaterfallError, LoadResultSource> = withContext(Dispatchers.IO) {
        wrapCallback(coroutineContext) { continuation ->
            startAd(request, continuation)
        }
    }

    override suspend fun destroyAd(adId: String) {
        log(logTag) { logOnClose(adId) }
        // Nothing is destroyed here directly: the filler is asked to start loading for this id
        // again, so closing an ad schedules a refill.
        adRepositoryFillerService.startBanner(adId)
    }

    private fun logOnClose(adId: String) = "#onClose $adId"

    private fun startAd(request: AdRequest, continuation: SafeContinuation<Either<WaterfallError, LoadResultSource>>) {
        log(logTag) { logGetAd(request) }
        // The listener is registered before the fill is launched, so an ad added by that fill
        // cannot be missed.
        cacheService.addObserver(
            AdCacheObserver(
                cacheService,
                adPromiseFactory,
                ::launchObserver,
                { resumeSuccess(it, continuation) }
            )
        )
        scope.launch {
            fillAd(request)
        }
    }

    private suspend fun fillAd(request: AdRequest) {
        adRepositoryFillerService.startBanner(request.placementId)
    }

    private fun launchObserver(cacheable: CacheableAd) {
        scope.launch {
            observe(cacheable)
        }
    }

    private suspend fun observe(cacheable: CacheableAd) {
        cacheable.markConsumed()
        // The placement id of the load result serves as the ad id for the refill.
        val adUnitId = cacheable.internalLoadResult.placementId

        destroyAd(adUnitId)
    }

    private fun resumeSuccess(result: LoadResultSource, continuation:  SafeContinuation<Either<WaterfallError, LoadResultSource>>) =
        continuation.resume(success(result))

    private fun logGetAd(request: AdRequest) = "getAd: $request"

    class AdCacheObserver(
        private val adCacheService: AdCacheService,
        private val adPromiseFactory: CachePromiseFactory,
        private val onClosed: (CacheableAd) -> Unit,
        private val callback: (LoadResultSource) -> Unit,
    ) : AdCacheService.AdListener {
        override fun onAdAdded(added: CacheableAd.AdAddedInfo) {
            log("") { logOnAdded(added) }
            // Removing itself before doing any work makes this observer fire at most once per
            // loadAd call, even if more ads are added later.
            adCacheService.removeObserver(this)

            // Builds the promise type that matches the factory's cache type
            val adPromise = when (adPromiseFactory.adCacheType) {
                is AdCacheType.BannerCacheType -> {
                    // The promise is built on the factory's cache service, and findCacheable picks
                    // the cached entry that matches the added info, whose load result seeds the
                    // promise.
                    val factoryCache = adPromiseFactory.cacheService
                    BannerAdPromise(
                        factoryCache,
                        CachePromiseFactory.findCacheable(factoryCache.cachedAds(), added).internalLoadResult,
                    )
                }
                is AdCacheType.FullscreenCacheType -> {
                    val factoryCache = adPromiseFactory.cacheService
                    // Only the fullscreen promise receives onClosed, so only fullscreen closes go
                    // through the consume-and-refill path in observe.
                    FullscreenAdPromise(
                        factoryCache,
                        CachePromiseFactory.findCacheable(factoryCache.cachedAds(), added).internalLoadResult,
                        onClosed,
                    )
                }
                is AdCacheType.NativeCacheType -> {
                    val factoryCache = adPromiseFactory.cacheService
                    AdPromiseNative(
                        factoryCache,
                        CachePromiseFactory.findCacheable(factoryCache.cachedAds(), added).internalLoadResult,
                    )
                }
            }
            // Resumes the suspended loadAd caller with the new promise.
            callback(adPromise)
        }

        private fun logOnAdded(added: CacheableAd.AdAddedInfo) = "onAdded: cache hit with $added"

        override fun toString() = "AdRepositoryCacheObserver"
    }
}
