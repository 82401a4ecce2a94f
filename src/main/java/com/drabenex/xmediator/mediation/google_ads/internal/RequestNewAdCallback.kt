/*
 * Turns the two outcomes of a Google rewarded ad load into one pair that resumes the bidder's
 * suspended request. On success the pair holds the ad and a null error. On failure it holds a null
 * ad and a RequestFailed error carrying the SDK code and message. Exactly one side of the pair is
 * non-null, which requestNewAd relies on to choose its result.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RequestNewAdCallback(
    private val adapter: GoogleAdsRewardedBiddableAd,
    private val continuation: SafeContinuation<Pair<RewardedAd?, AdapterLoadError?>>
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        adapter.logger.logEvent { "Ad failed to load: ${error.message}" }
        val loadAdError = AdapterLoadError.RequestFailed(
            code = error.code,
            message = error.message
        )
        continuation.resume(Pair(null, loadAdError))
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        adapter.logger.logEvent { "Ad loaded: ${rewardedAd.responseInfo}" }
        continuation.resume(Pair(rewardedAd, null))
    }
}
