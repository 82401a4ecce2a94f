/*
 * Forwards the Ogury rewarded ad's callbacks to the adapter's load, show and reward listeners.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener

/**
 * The adapter's load, show and reward listeners are read at each callback, so listeners set after
 * this object is built still get the events.
 */
internal class RewardedListener(
    private val adapter: OguryRewardedAdapter,
) : OguryRewardedAdListener {
    /**
     * Set to true by the first onAdLoaded and never cleared; this flag alone decides whether
     * onAdError is reported as a load failure or a show failure.
     */
    private var loaded = false

    override fun onAdLoaded(ad: OguryRewardedAd) {
        loaded = true
        // The flag is updated before onLoaded runs, so an error that arrives during that call is
        // treated as a show failure.
        adapter.loadListener?.onLoaded()
    }

    override fun onAdImpression(ad: OguryRewardedAd) {
        // The impression, not an opening event, is what reports the ad as shown.
        adapter.showListener?.onShowed()
    }

    override fun onAdClicked(ad: OguryRewardedAd) {
        adapter.showListener?.onClicked()
    }

    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
        // The OguryReward argument is not used; onEarnReward receives no amount or name.
        adapter.rewardListener?.onEarnReward()
    }

    override fun onAdClosed(ad: OguryRewardedAd) {
        // Dismissal is reported separately from the reward, in whatever order the SDK delivers the
        // two.
        adapter.showListener?.onDismissed()
    }

    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) {
        XMediatorLogger.debug(Category.oguryCategory) { "Rewarded error: $error" }
        // An error before the ad has loaded fails the load; after that it fails the show.
        if (loaded) {
            adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.message))
        } else {
            adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.message))
        }
    }
}
