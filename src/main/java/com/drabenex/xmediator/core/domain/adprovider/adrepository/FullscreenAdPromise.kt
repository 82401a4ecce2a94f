/*
 * A promise for fullscreen ads that, when consumed, pops cached ads from best to worst until one
 * can still be shown. Banner and native results are accepted as popped. Interstitial, rewarded and
 * app-open results need a Showable loadable that reports ready. Each rejected ad is passed to the
 * optional result callback, logged, destroyed and dropped, so one consume can drain several
 * entries. If none qualify, the earlier loadable (at first an EmptyLoadable) is returned.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.CacheExecutor
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class FullscreenAdPromise(
    private val cacheService: AdCacheService,
    private var internalLoadResult: InternalLoadResult,
    private val onResultCallback: ((CacheableAd) -> Unit)? = null
) : AdPromise {

    override var loadable: Loadable = EmptyLoadable()
        private set

    override val primaryLoadable: Loadable get() = loadable

    override fun setExpirationListener(listener: AdapterExpirationListener?) {
        //no-op
    }

    override val loadResult: InternalLoadResult get() = internalLoadResult

    override fun consumeFromCache(): Loadable {
        var cachedAd = findAvailableResult()
        if (cachedAd != null) {
            loadable = cachedAd.loadable
            cachedAd.markConsumed()
            internalLoadResult = cachedAd.internalLoadResult
        }

        // This is logged whether or not a usable ad was found.
        XMediatorLogger.debug(CacheExecutor.logTag) { logCallingCacheMessage() }
        return loadable
    }

    private fun findAvailableResult(): CacheableAd? {
        var cachedAd = cacheService.popBest()

        while (cachedAd != null) {
            // markConsumed runs on every popped ad before its check, so rejected ads are marked as
            // well.
            cachedAd.markConsumed()

            val adType = cachedAd.internalLoadResult.adType
            when (adType) {
                AdType.BANNER, AdType.NATIVE -> {
                    return cachedAd
                }

                AdType.INTERSTITIAL, AdType.REWARDED, AdType.APP_OPEN -> {
                    val cachedLoadable = cachedAd.loadable
                    // For example, an interstitial whose loadable is not Showable, or whose
                    // isReady() is false, is rejected and the next best ad is popped.
                    if (cachedLoadable is Showable && cachedLoadable.isReady()) {
                        return cachedAd
                    } else {
                        onResultCallback?.invoke(cachedAd)
                        XMediatorLogger.warning(CacheExecutor.logTag) {
                            unavailableMessage(
                                adType,
                                cachedAd
                            )
                        }
                        cachedAd.loadable.destroy()
                        // The loop stops when popBest returns null, that is, when the cache has
                        // nothing left to try.
                        cachedAd = cacheService.popBest()
                    }
                }

            }
        }

        // This is reached only after every popped ad was rejected or the cache was empty from the
        // start.
        return null
    }

    private fun logCallingCacheMessage() = "AdPromiseFullscreen calling cacheService"

    private fun unavailableMessage(
        adType: AdType,
        cachedAd: CacheableAd?
    ) = " $adType - no longer available $cachedAd"
}
