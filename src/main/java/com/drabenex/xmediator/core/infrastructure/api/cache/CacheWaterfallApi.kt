/*
 * Wraps a WaterfallApi so that the first waterfall request for a placement is served from a cache
 * while it is still fresh, and goes to the network otherwise. A successful network response saves
 * a TTL from the x3m-cache-ttl header and caches the body with only its MEDIATION groups kept.
 * Next-waterfall requests always go to the network, and the cache is emptied whenever the session
 * changes.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import retrofit2.Response

class CacheWaterfallApi(
    private val originalApi: WaterfallApi,
    private val cacheWaterfallRepository: WaterfallCacheRepository,
    private val cacheTtlWaterfallRepository: WaterfallCacheRepository,
    sessionManager: SessionManager2,
) : WaterfallApi,
    SessionChangeObserver {

    init {
        sessionManager.sessionChangeObservers.add(this)
    }

    override fun onSessionChanged() {
        // Only the waterfall repository is cleared here; the TTLs saved in it go with its
        // waterfalls.
        cacheWaterfallRepository.clear()
    }

    override suspend fun fetchWaterfall(
        waterfallRequestDTO: WaterfallRequestDTO,
        placementId: String,
        adtype: String
    ): Response<WaterfallResponseDTO> {
        // A hit returns a new 200 response that wraps the cached body, so no headers from the
        // network call are present.
        val cachedResponse = cacheWaterfallRepository.getCachedWaterfall(placementId)
        if (cachedResponse != null) {
            return Response.success(cachedResponse)
        }
        val fetchWaterfall = originalApi.fetchWaterfall(waterfallRequestDTO, placementId, adtype)
        if (fetchWaterfall.isSuccessful) {
            val header = fetchWaterfall.headers()["x3m-cache-ttl"]
            // A missing header gives a null TTL, which evicts that placement from
            // cacheWaterfallRepository.
            cacheWaterfallRepository.saveTtl(placementId, header?.toLong())
            fetchWaterfall.body()?.let {
                // Only mediation groups are kept in the cached waterfall
                val removedCaches = it.groups.filter { group ->
                    group.type.equals(
                        "MEDIATION", ignoreCase = true
                    )
                }
                // putWaterfall stores the copy only if cacheWaterfallRepository itself already
                // holds a TTL for the placement.
                cacheWaterfallRepository.putWaterfall(
                    placementId, it.copy(groups = removedCaches)
                )
            }
        }
        // The caller gets the full network response, including the non-MEDIATION groups that the
        // cached copy leaves out.
        return fetchWaterfall
    }

    override suspend fun fetchNextWaterfall(
        waterfallResultRequestDTO: WaterfallResultRequestDTO,
        placementId: String,
        adtype: String
    ) = originalApi.fetchNextWaterfall(waterfallResultRequestDTO, placementId, adtype)
}
