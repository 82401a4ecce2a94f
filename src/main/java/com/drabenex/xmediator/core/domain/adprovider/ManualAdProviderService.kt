/*
 * Serves the loads of an ad object whose placement no ad repository fills: each load runs the
 * placement's waterfall.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError

internal class ManualAdProviderService(
    private val waterfallAdProvider: AdProviderService,
    private val adCacheType: AdCacheType,
) : AdProviderService {

    override suspend fun load(adRequest: AdRequest): Either<WaterfallError, LoadResultSource> =
        waterfallAdProvider.load(adRequest)

    override fun releaseAd(placementId: String) = waterfallAdProvider.releaseAd(placementId)
}
