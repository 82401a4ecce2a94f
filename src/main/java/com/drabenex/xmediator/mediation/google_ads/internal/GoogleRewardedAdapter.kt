/*
 * Exposes a Google rewarded ad that biddableAd already holds to the mediation core as a
 * RewardedAdapter. Load fetches nothing: it checks this placement's registry entry and consumes
 * it. Show attaches RewardedContentCallback and the reward listener before displaying the ad.
 * Readiness depends only on biddableAd still holding an ad.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class GoogleRewardedAdapter(
    val placementId: String,
    val creativeId: String?,
    val biddableAd: GoogleAdsRewardedBiddableAd,
    val logger: AdLogger,
    val placementTracker: GoogleAdsBidResponseRegistry?,
) : RewardedAdapter() {

    override fun isReady() = biddableAd.rewardedAd != null

    /**
     * The callback is detached before the ad is dropped, so no further events reach this destroyed
     * adapter.
     */
    override fun onDestroy() {
        biddableAd.apply {
            rewardedAd?.fullScreenContentCallback = null
            biddableAd.rewardedAd = null
        }
    }

    override fun onLoad() {
        val pTracker = placementTracker
        // Without a registry, the ad is always reported as loaded.
        if (pTracker is GoogleAdsBidResponseRegistry) {
            // A missing entry means the bid was already consumed; for example, a second onLoad for
            // the same placement fails with ALREADY_USED.
            val bidAdapter = pTracker.cache.get(placementId) as BidderAdapterResponse?
            if (bidAdapter == null) {
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        message = "ALREADY_USED"
                    )
                )
                return
            }
        }
        loadListener?.onLoaded(AdapterLoadInfo(creativeId = creativeId))
        // The entry is removed after success is reported, so each bid loads only once.
        placementTracker?.cache?.remove(placementId)
    }

    override fun showAd(activity: Activity) {
        biddableAd.apply {
            // The callback is set before show so that show events are routed to this adapter.
            rewardedAd?.fullScreenContentCallback = RewardedContentCallback(this@GoogleRewardedAdapter)
            rewardedAd?.show(activity, OnUserEarnedRewardAdapter(this@GoogleRewardedAdapter))
        }
    }

}
