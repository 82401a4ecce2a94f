/*
 * Bridges the banner's load callbacks to a suspended coroutine: each outcome resumes the
 * continuation that the loader's handle waits on, and a successful bid is stored on the loader
 * first.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation

internal class BannerLoadListener(
    private val loader: BannerAdLoader2,
    private val continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>
) : MaxBannerAd.BannerLoadCallback {
    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        continuation.resume(error.error())
    }

    /**
     * Only a Success is stored in loadedAd, and it is stored before resuming so that code running
     * after handle sees it; a failed conversion is passed on as is.
     */
    override fun onLoaded(ad: MaxAd) {
        val result = ad.toBidResult()
        if (result is Either.Success) {
            loader.loadedAd = result.value
        }
        continuation.resume(result)
    }
}
