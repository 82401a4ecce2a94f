/*
 * Whether the ad repository serves a placement of a cache type: the ad repository settings of the
 * init answer hold a fill request of that type that names the placement, eager or lazy.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig

internal class AdRepositoryEligibility(
    private val adCacheType: AdCacheType,
    private val adRepositoryConfiguration: AdRepositoryConfig?,
) {
    fun isEnabledFor(placementId: String): Boolean =
        adRepositoryConfiguration?.adTypeConfigs.orEmpty().any { fillRequest ->
            fillRequest.cacheType == adCacheType &&
                (fillRequest.eagerPlacements + fillRequest.lazyPlacements).any { it.id == placementId }
        }
}
