/*
 * Connects Pangle rewarded ads to the mediation core's RewardedAdapter. onLoad asks Pangle for an
 * ad for the placement id in PangleLoadParams. On success it stores the ad in rewardedAd and tells
 * loadListener, and on failure it reports a RequestFailed error. showAd attaches an interaction
 * listener that forwards show, click, dismiss and reward events to showListener and
 * rewardListener, then shows the ad. onDestroy detaches that listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleRewardedAdapter(private val pangleLoadParams: PangleLoadParams) : RewardedAdapter() {

    @JvmField internal val adType = "Rewarded"
    private var rewardedAd: PAGRewardedAd? = null

    /**
     * True once onAdLoaded has stored an ad, until onDestroy clears it; showing the ad does not
     * reset it.
     */
    override fun isReady(): Boolean =
        rewardedAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy called" }
        // Detaching the listener before dropping the ad stops later Pangle events from reaching
        // the show and reward listeners.
        rewardedAd?.setAdInteractionListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad called" }

        PAGRewardedAd.loadAd(
            pangleLoadParams.placementId,
            PAGRewardedRequest(),
            object : PAGRewardedAdLoadListener {
                override fun onError(code: Int, message: String?) {
                    // rewardedAd is not touched here, so isReady keeps whatever value it had
                    // before this load.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, message = message))
                    XMediatorLogger.warning(Category.loggerCategory) { "Failed to load ad - code: $code, message: $message" }
                }

                override fun onAdLoaded(ad: PAGRewardedAd) {
                    XMediatorLogger.info(Category.loggerCategory) { "Ad loaded successfully" }
                    rewardedAd = ad
                    loadListener?.onLoaded()
                }
            })
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed called" }

        // If no ad has loaded, this call and the show call below both do nothing, and no listener
        // hears about it.
        rewardedAd?.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdShowed called" }
                showListener?.onShowed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked called" }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdDismissed called" }
                showListener?.onDismissed()
            }

            override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
                XMediatorLogger.info(Category.loggerCategory) { "onUserEarnedReward called - reward: $rewardItem" }
                rewardListener?.onEarnReward()
            }

            // A failed reward is only logged; rewardListener is not called.
            override fun onUserEarnedRewardFail(code: Int, message: String?) {
                XMediatorLogger.warning(Category.loggerCategory) { "onUserEarnedRewardFail called - code: $code, message: $message" }
            }
        })

        // The interaction listener is set above before show, so it is in place before any event
        // fires.
        rewardedAd?.show(activity)
    }
}
