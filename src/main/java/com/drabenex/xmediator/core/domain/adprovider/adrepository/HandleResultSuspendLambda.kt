/*
 * Turns a waterfall outcome into a suspend action that records success or the error for the ad id,
 * then processes the queue again.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

/**
 * processQueue runs after both branches, once the outcome is recorded.
 */
fun handleResult(
    either: Either<WaterfallResult, LoadResultSource>,
    service: AdRepositoryFillerServiceDefault,
    adId: String,
): suspend () -> Unit = {
    when (either) {
        is Either.Success -> service.onFillSuccess(adId)
        is Either.Error -> service.onFillError(adId, either.error)
    }
    service.processQueue()
}
