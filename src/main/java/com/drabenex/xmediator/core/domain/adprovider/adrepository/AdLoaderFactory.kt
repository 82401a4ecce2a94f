/*
 * Builds an AdLoader for a fill request, bound to this factory's cache service and cache type. The
 * retry backoff is chosen on each call from a feature toggle, and both strategies are built from
 * the request's retry config.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class AdLoaderFactory(
    private val adCacheService: AdCacheService,
    private val adCacheType: AdCacheType
) {

    fun createLoader(config: AdFillRequest): AdLoader {
        return AdLoader(
            adRequest = config,
            adCacheService = adCacheService,
            cacheType = adCacheType,
            retryTimeSupplier = if (XMediatorToggles.retryTimeSupplierSingleIncrementEnabled) {
                DefaultRetryBackoff(config.retryConfig)
            } else {
                LegacyRetryBackoff(config.retryConfig)
            }
        )
    }
}
