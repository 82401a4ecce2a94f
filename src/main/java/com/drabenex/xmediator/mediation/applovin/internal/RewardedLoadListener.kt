/*
 * Connects the rewarded ad's load callbacks to the coroutine suspended in
 * RewardedAdLoader2.handle. A failure resumes it with the request error, and a success converts
 * the ad, records it on the loader and then resumes.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation

internal class RewardedLoadListener(
    private val loader: RewardedAdLoader2,
    private val continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>
) : AppLovinRewardedAd.AdLoadListener {

    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        continuation.resume(error.error())
    }

    /**
     * Storing before resume ensures that loadedAd is set by the time handle returns a Success; a
     * failed conversion leaves the field unchanged.
     */
    override fun onLoaded(ad: MaxAd) {
        val result = ad.toBidResult()
        if (result is Either.Success) {
            loader.loadedAd = result.value
        }
        continuation.resume(result)
    }

}
