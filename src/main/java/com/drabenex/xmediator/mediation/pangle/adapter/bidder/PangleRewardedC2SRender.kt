/*
 * Wraps a Pangle rewarded ad that already exists when this object is built, for client-to-server
 * bidding. onLoad reports the win and signals loaded at once. showAd attaches a listener that
 * passes show, click, dismiss and reward events to the mediator's listeners, then shows the ad.
 * onDestroy detaches that listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.getPangleC2SCategory

internal class PangleRewardedC2SRender(private val rewardedAd: PAGRewardedAd) : RewardedAdapter() {

    @JvmField internal val adType = "Rewarded"

    /**
     * Always true, because the ad object is handed in at construction and there is no separate
     * load step to wait for.
     */
    override fun isReady(): Boolean = true

    override fun onLoad() {
        // Reports the bid as won at the price the SDK attached to the ad, if any
        (rewardedAd.mediaExtraInfo["price"] as? Double).let {
            rewardedAd.win(it)
        }
        loadListener?.onLoaded()
    }

    override fun showAd(activity: Activity) {
        // The listener is set before show so that callbacks from this showing reach the mediator
        // listeners.
        rewardedAd.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.getPangleC2SCategory()) { "$adType: showed" }
                showListener?.onShowed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.getPangleC2SCategory()) { "$adType: clicked" }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.getPangleC2SCategory()) { "$adType: dismissed" }
                showListener?.onDismissed()
            }

            override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {
                XMediatorLogger.info(Category.getPangleC2SCategory()) { "$adType: earned reward $rewardItem" }
                rewardListener?.onEarnReward()
            }

            // A reward failure is only logged, and rewardListener is not notified.
            override fun onUserEarnedRewardFail(code: Int, message: String?) {
                XMediatorLogger.warning(Category.getPangleC2SCategory()) { "$adType: error earning reward ($code, $message)" }
            }
        })
        rewardedAd.show(activity)
    }

    override fun onDestroy() {
        // Detaching stops any later SDK callbacks from reaching this adapter's listeners.
        rewardedAd.setAdInteractionListener(null)
    }
}
