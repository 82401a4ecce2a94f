/*
 * Serves the loads of an ad object from the ad repository of its cache type: a load waits for the
 * repository's promise of a cached ad and takes the ad out of the cache with it; once the ad is
 * done the repository refills for the placement.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdPromise
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryActions
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.CacheExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class RepositoryAdProviderService(
    private val adRepository: AdRepositoryActions,
    private val adCacheType: AdCacheType,
    coroutineDispatchers: CoroutineDispatchers,
) : AdProviderService {

    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.default)

    override suspend fun load(adRequest: AdRequest): Either<WaterfallError, LoadResultSource> {
        val result = adRepository.loadAd(adRequest)
        if (result is Either.Success) {
            (result.value as? AdPromise)?.consumeFromCache()
            XMediatorLogger.debug(CacheExecutor.logTag) { "$adCacheType ${adRequest.placementId} served from the ad repository" }
        }
        return result
    }

    override fun releaseAd(placementId: String) {
        scope.launch { adRepository.destroyAd(placementId) }
    }
}
