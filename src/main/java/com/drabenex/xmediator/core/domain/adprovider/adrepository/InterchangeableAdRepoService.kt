/*
 * Serves a fullscreen ad from whichever cache, rewarded or interstitial, first reports an added
 * ad. getAd registers one observer on both caches and then starts the primary filler. The first
 * add suspends no longer and resolves the call with an InterchangeableFullscreenPromise. When that
 * ad closes, refillAfterClose restarts only the filler for the closed ad's type, while onClose
 * restarts both fillers. Launched work runs on a supervisor scope, so one failed launch does not
 * cancel the others.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.ifDebug
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.wrapCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class InterchangeableAdRepoService(
    coroutineDispatchers: CoroutineDispatchers,
    private val rewardedCacheService: AdCacheService,
    private val interstitialCacheService: AdCacheService,
    private val primaryFillerService: AdRepositoryCommands,
    private val rewardedFillerService: AdRepositoryCommands,
    private val interstitialFillerService: AdRepositoryCommands,
    private val interchangeableFullscreenPromiseFactory: InterchangeableFullscreenPromiseFactory,
    primaryAdCacheType: AdCacheType
) : AdRepositoryActions {

    private val logTag = "$primaryAdCacheType(interchangeable-adRepository)"
    /**
     * The SupervisorJob keeps one failing launched fill or refill from cancelling the scope or its
     * sibling launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.defaultDispatcher)

    /**
     * Forwards the fill request to the primary filler.
     */
    override suspend fun startPhoneBannerServices(adFillRequest: AdFillRequest) {
        primaryFillerService.startPhoneBannerServices(adFillRequest)
    }

    /**
     * Refills both the rewarded and the interstitial cache for the placement, whichever ad type
     * was closed.
     */
    override suspend fun onClose(placementId: String) {
        logTag.ifDebug { "#onClose $placementId" }

        rewardedFillerService.startBanner(placementId)
        interstitialFillerService.startBanner(placementId)
    }

    /**
     * Suspends until the observer's callback resumes the continuation. The observer's notified
     * flag lets only the first added ad do this, so the continuation is resumed at most once.
     */
    override suspend fun getAd(request: AdCacheRequest): Either<WaterfallResult, LoadResultSource> =
        wrapCallback(coroutineContext) { continuation ->
            logTag.ifDebug { request.getAdLogMessage() }
            val observer = InterchangeableCacheObserver(
                rewardedCacheService,
                interstitialCacheService,
                interchangeableFullscreenPromiseFactory,
                onClosed = { cacheableAd: CacheableAd -> scope.launch { refillAfterClose(cacheableAd) } },
                callback = { result: LoadResultSource -> continuation.resume(result.success()) }
            )
            // Both listeners are attached before the fill is launched, so an ad added by that fill
            // cannot be missed.
            rewardedCacheService.addListener(observer)
            interstitialCacheService.addListener(observer)
            // The fill is not awaited here. getAd completes only through the observer's callback.
            scope.launch {
                primaryFillerService.startBanner(request.placementId)
            }
        }

    /**
     * Refills only the cache that matches the closed ad's type. For example, if an interstitial is
     * served for a rewarded request and then closed, the interstitial cache is refilled.
     */
    private suspend fun refillAfterClose(cacheableAd: CacheableAd) {
        when (cacheableAd.info.adType) {
            AdType.REWARDED -> rewardedFillerService.startBanner(cacheableAd.info.placementId)
            AdType.INTERSTITIAL -> interstitialFillerService.startBanner(cacheableAd.info.placementId)
            else -> logTag.ifDebug { cacheableAd.unexpectedAdTypeMessage() }
        }
    }

    /**
     * A new observer is created for each getAd call. It watches both caches and detaches itself
     * after the first add.
     */
    private inner class InterchangeableCacheObserver(
        private val rewardedCacheService: AdCacheService,
        private val interstitialCacheService: AdCacheService,
        private val interchangeableFullscreenPromiseFactory: InterchangeableFullscreenPromiseFactory,
        private val onClosed: (CacheableAd) -> Unit,
        private val callback: (LoadResultSource) -> Unit
    ) : AdCacheService.AdCacheListener {

        // Only the first added ad resolves the request
        private val notified = AtomicBoolean(false)

        /**
         * getAndSet checks and marks the flag as one atomic step. If both caches add ads at nearly
         * the same time, only one of them builds the promise and resolves the request. The promise
         * is given the factory's caches, its primary filler and the cache entry resolved for the
         * added ad.
         */
        override fun onAdAdded(added: CacheableAd.AdAddedInfo) {
            if (!notified.getAndSet(true)) {
                val promise = InterchangeableFullscreenPromise(
                    interchangeableFullscreenPromiseFactory.rewardedCache,
                    interchangeableFullscreenPromiseFactory.interstitialCache,
                    interchangeableFullscreenPromiseFactory.primaryFiller,
                    onClosed,
                    interchangeableFullscreenPromiseFactory.resolveInfo(added).cacheEntry
                )
                // The observer is removed from both caches before the callback runs, so this
                // request receives no further add notifications.
                rewardedCacheService.removeListener(this)
                interstitialCacheService.removeListener(this)
                callback(promise)
            }
        }

        override fun toString(): String = "InterchangeableCacheObserver"
    }

    private fun CacheableAd.unexpectedAdTypeMessage(): String {
        return "Unexpected ad type in onClosed: ${info.adType}"
    }

    private fun AdCacheRequest.getAdLogMessage(): String = "getAd: $this"
}
