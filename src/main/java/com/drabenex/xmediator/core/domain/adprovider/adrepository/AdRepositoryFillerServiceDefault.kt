/*
 * Fills the cache of one cache type. Started with the fill request of the init answer, it fills
 * the request's eager placements at once; afterwards each call fills the cache for a placement
 * (a lazy one when it is first loaded, any one after its ad was shown). The ads are loaded through
 * the placement resolver (the waterfall of the cache type's ad format) by the fill request's
 * loader, one fill at a time per placement, on the filler's own scope.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.AdProviderService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.log
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal class AdRepositoryFillerServiceDefault(
    private val adCacheType: AdCacheType,
    private val adPlacementResolver: AdProviderService,
    private val adLoaderFactory: AdLoaderFactory,
    coroutineDispatchers: CoroutineDispatchers,
    private val adCacheCommands: AdCacheService,
) : AdRepositoryCommands {

    private val logTag = "$adCacheType(filler)"
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.default)

    @Volatile
    private var adLoader: AdLoader? = null
    private val fills = ConcurrentHashMap<String, Job>()

    override suspend fun startPhoneBannerServices(adFillRequest: AdFillRequest) {
        log(logTag) { "start $adFillRequest" }
        adLoader = adLoaderFactory.createLoader(adFillRequest)
        adFillRequest.eagerPlacements.forEach { startBanner(it.id) }
    }

    override suspend fun startBanner(placementId: String) {
        val loader = adLoader ?: return log(logTag) { "fill $placementId before start: skipped" }
        fills.compute(placementId) { _, running ->
            if (running?.isActive == true) {
                running
            } else {
                log(logTag) { "fill $placementId, cache size ${adCacheCommands.size()}" }
                scope.launch { loader.fill(placementId) { adPlacementResolver.load(it) } }
            }
        }
    }

    /** Stops the fills under way, when the SDK is reset. */
    fun cancel() = scope.coroutineContext.cancelChildren()
}
