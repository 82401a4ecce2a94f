/*
 * A promise for banner ads that takes its ad from the cache service only when consumed.
 * consumeFromCache pops the best cached ad, keeps its loadable and load result, and marks it
 * added. Until then, getLoadable returns an EmptyLoadable and getInternalLoadResult returns the
 * result given at construction.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.CacheExecutor

internal class BannerAdPromise(
    private val cacheService: AdCacheService,
    private var internalLoadResult: InternalLoadResult
) : AdPromise {

    private var loadable: Loadable = EmptyLoadable()

    override fun setExpirationHandler(handler: Fullscreen.ExpirationHandler?) {
        //no-op
    }

    override fun getInternalLoadResult(): InternalLoadResult = internalLoadResult

    override fun consumeFromCache(): Loadable {
        val cachedAd = cacheService.popBest()

        if (cachedAd != null) {
            loadable = cachedAd.loadable
            cachedAd.onAdded()
            internalLoadResult = cachedAd.result
        } else {
            // On an empty cache only a warning is logged. The earlier loadable (an EmptyLoadable
            // if never filled) and the earlier result are kept, and that loadable is returned.
            XMediatorLogger.warning(CacheExecutor.logTag) { emptyCacheMessage() }
        }
        return loadable
    }

    override fun getLoadable(): Loadable = loadable

    private fun emptyCacheMessage() = "AdPromiseBanner Cache is empty when consuming"

}
