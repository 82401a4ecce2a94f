/*
 * Connects the interstitial's load callbacks to the coroutine suspended in
 * InterstitialAdLoader2.handle. A failure resumes it with the request error, and a success
 * converts the ad, records it on the loader and then resumes.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation

internal class InterstitialLoadListener(
    private val loader: InterstitialAdLoader2,
    private val continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>
) : ApplovinInterstitialAd.LoadListener2 {
    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        continuation.resume(error.error())
    }

    /**
     * The conversion can itself fail; in that case loadedAd is left untouched and the error
     * reaches the waiting caller.
     */
    override fun onLoadSucceeded(ad: MaxAd) {
        val result = ad.toBidResult()
        if (result is Either.Success) {
            loader.loadedAd = result.value
        }
        continuation.resume(result)
    }
}
