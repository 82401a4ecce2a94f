/*
 * The ad repositories of the SDK, one per cache type: each a cache sized by its fill request
 * (capacity 10 when the request gives none), a filler that loads through adLoader's provider of
 * the type, and the repository that answers loads with promises of cached ads. start takes the ad
 * repository settings of the init answer and starts the filler of each fill request.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.AdProviderService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.log
import com.drabenex.xmediator.core.domain.cache.NamedCache
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import java.util.concurrent.ConcurrentHashMap

internal class AdRepositoryFacade(
    private val adLoader: (AdCacheType) -> AdProviderService,
    private val adRepositoryUtils: CoroutineDispatchers,
) {
    @Volatile
    var configuration: AdRepositoryConfig? = null
        private set

    private val repositories = ConcurrentHashMap<String, AdRepositoryActions>()
    private val fillers = ConcurrentHashMap<String, AdRepositoryFillerServiceDefault>()

    suspend fun start(config: AdRepositoryConfig) {
        log("adRepository") { "start $config" }
        configuration = config
        config.adTypeConfigs.forEach { fillRequest ->
            get(fillRequest.cacheType).startPhoneBannerServices(fillRequest)
        }
    }

    fun get(adCacheType: AdCacheType): AdRepositoryActions =
        repositories.getOrPut(adCacheType.toString()) {
            val fillRequest = configuration?.adTypeConfigs?.firstOrNull { it.cacheType == adCacheType }
            val maxSize = fillRequest?.cacheSize?.max?.takeIf { it > 0 } ?: 10
            val cache = AdCacheRepository(NamedCache(adCacheType.toString()), maxSize, adCacheType)
            val filler = AdRepositoryFillerServiceDefault(
                adCacheType = adCacheType,
                adPlacementResolver = adLoader(adCacheType),
                adLoaderFactory = AdLoaderFactory(cache, adCacheType),
                coroutineDispatchers = adRepositoryUtils,
                adCacheCommands = cache,
            )
            fillers[adCacheType.toString()] = filler
            AdRepository(adRepositoryUtils, cache, filler, CachePromiseFactory(cache, adCacheType), adCacheType)
        }

    /** Stops every filler, when the SDK is reset. */
    fun cancel() = fillers.values.forEach { it.cancel() }
}
