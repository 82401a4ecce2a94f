/*
 * Hands out one filler service per ad cache type, building it on first request from a cache
 * registry, a placement resolver and a loader factory. The cache map lives in the companion, so
 * every provider instance shares it. Later calls with the same type get the stored service and
 * only log a debug line.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.CacheExecutor
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class AdRepositoryFillerServiceProvider(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adCacheServiceFactory: AdCacheRegistry,
    private val adRepositoryPlacementResolverFactory: AdRepositoryPlacementResolverFactory,
) {

    fun getOrCreateFillerService(
        adCacheType: AdCacheType,
    ): AdRepositoryCommands {
        // Lookup is by the type's string, e.g. "rew"; on a hit, this provider's own factories are
        // not used at all.
        return fillerServiceCache[adCacheType.toString()]?.apply {
            XMediatorLogger.debug(CacheExecutor.tag) {
                describeCachedService(
                    cacheType = adCacheType,
                    service = this
                )
            }
        } ?: run {
            // The same cache commands go to both the loader factory and the service, so both work
            // on one cache.
            val cachedCommands = adCacheServiceFactory.getOrCreateCache(adCacheType)
            val adRepositoryPlacementResolver = adRepositoryPlacementResolverFactory.create(adCacheType = adCacheType)
            val adLoaderFactory = AdLoaderFactory(
                adCacheCommands = cachedCommands,
                adCacheType = adCacheType
            )
            val newService = AdRepositoryFillerServiceDefault(
                adCacheType = adCacheType,
                adPlacementResolver = adRepositoryPlacementResolver,
                adLoaderFactory = adLoaderFactory,
                coroutineDispatchers = coroutineDispatchers,
                adCacheCommands = cachedCommands
            )
            XMediatorLogger.debug(CacheExecutor.tag) {
                describeNewService(
                    cacheType = adCacheType,
                    service = newService
                )
            }
            fillerServiceCache[adCacheType.toString()] = newService
            newService
        }
    }

    private companion object {

        /**
         * The hashCode is logged so cached and newly created log lines can be matched to one
         * instance.
         */
        private fun describeCachedService(
            cacheType: AdCacheType,
            service: AdRepositoryCommands
        ): String =
            "Returning cached AdRepositoryFillerService for $cacheType ${service.hashCode()}"

        private fun describeNewService(
            cacheType: AdCacheType,
            service: AdRepositoryFillerServiceDefault
        ): String =
            "Create new  AdRepositoryFillerService for $cacheType ${service.hashCode()}"

        /**
         * Keys are AdCacheType strings, which are distinct for each case, so each cache type gets
         * its own entry.
         */
        private val fillerServiceCache: ConcurrentHashMap<String, AdRepositoryCommands> = ConcurrentHashMap()
    }
}
