/*
 * A promise for banner ads that takes its ad from the cache service only when consumed.
 * consumeFromCache pops the best cached ad, keeps its loadable and load result, and marks it
 * consumed. Until then, loadable is an EmptyLoadable and loadResult is the
 * result given at construction.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.CacheExecutor

internal class BannerAdPromise(
    private val cacheService: AdCacheService,
    private var internalLoadResult: InternalLoadResult
) : AdPromise {

    override var loadable: Loadable = EmptyLoadable()
        private set

    override val primaryLoadable: Loadable get() = loadable

    override fun setExpirationListener(listener: AdapterExpirationListener?) {
        //no-op
    }

    override val loadResult: InternalLoadResult get() = internalLoadResult

    override fun consumeFromCache(): Loadable {
        val cachedAd = cacheService.popBest()

        if (cachedAd != null) {
            loadable = cachedAd.loadable
            cachedAd.markConsumed()
            internalLoadResult = cachedAd.internalLoadResult
        } else {
            // On an empty cache only a warning is logged. The earlier loadable (an EmptyLoadable
            // if never filled) and the earlier result are kept, and that loadable is returned.
            XMediatorLogger.warning(CacheExecutor.logTag) { emptyCacheMessage() }
        }
        return loadable
    }

    private fun emptyCacheMessage() = "AdPromiseBanner Cache is empty when consuming"

}
