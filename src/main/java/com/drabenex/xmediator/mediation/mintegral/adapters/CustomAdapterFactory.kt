/*
 * Picks which full-screen Mintegral adapter serves an ad request, based on whether the ad is
 * rewarded and whether the load parameters carry a bid token. The returned adapter is new and
 * unconfigured, so callers still have to attach listeners and call load on it.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters

import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter

internal object CustomAdapterFactory {

    // A bid token selects the bidding adapters, otherwise the mediation ones are used.
    fun createAdapter(loadParams: MintegralLoadParams, isRewarded: Boolean): FullScreenCustomAdapter {
        val bidToken = loadParams.bidToken
        return when {
            // A null, empty or whitespace-only token all count as absent, so a token of "  " with
            // isRewarded true yields RewardedMediationCustomAdapter.
            isRewarded && (bidToken.isNullOrBlank()) -> RewardedMediationCustomAdapter()
            !isRewarded && (bidToken.isNullOrBlank()) -> InterstitialMediationCustomAdapter()
            // The four branches cover every pair of flag and token state.
            isRewarded && !bidToken.isNullOrBlank() -> RewardedBidderCustomAdapter()
            !isRewarded && !bidToken.isNullOrBlank() -> InterstitialBidderCustomAdapter()
            else -> error("Unreachable code")
        }
    }

}
