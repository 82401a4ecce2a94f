/*
 * Where an ad object gets its ads: load answers a filled load or the waterfall error, and
 * releaseAd lets go of what the provider still holds for a placement once its ad is done.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError

internal interface AdProviderService {
    suspend fun load(adRequest: AdRequest): Either<WaterfallError, LoadResultSource>

    fun releaseAd(placementId: String)
}
