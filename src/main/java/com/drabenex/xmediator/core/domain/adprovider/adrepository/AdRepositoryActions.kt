/*
 * What an ad repository does for the ad objects: start filling from its fill request, answer a
 * load with a promise of a cached ad, and refill once an ad of a placement is done.
 * (AdRepositoryActions.java is the decompiled form of this interface.)
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError

internal interface AdRepositoryActions {
    suspend fun loadAd(request: AdRequest): Either<WaterfallError, LoadResultSource>

    suspend fun startPhoneBannerServices(adFillRequest: AdFillRequest)

    suspend fun destroyAd(adId: String)
}
