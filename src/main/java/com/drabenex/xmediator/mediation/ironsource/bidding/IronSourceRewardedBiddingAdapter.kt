/*
 * Connects the IronSource bidding rewarded API to the mediation core's RewardedAdapter base. A
 * load fails at once if the activity has been released; otherwise a request with the instance id
 * and bid payload goes to RewardedAdLoader. The inner Listener stores the returned RewardedAd and
 * reports its ad id. showAd() attaches the Listener and shows the ad, so display, click, dismiss
 * and reward events route to showListener and rewardListener. onDestroy() detaches the listener
 * and releases the ad.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener
import com.unity3d.ironsourceads.rewarded.RewardedAdRequest
import java.lang.ref.WeakReference

class IronSourceRewardedBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String,
) : RewardedAdapter() {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Delegates to the SDK's readiness flag and reports false while no ad is stored.
     */
    override fun isReady(): Boolean = rewardedAd?.isReadyToShow() ?: false

    /**
     * Written only by onRewardedAdLoaded and cleared by onDestroy().
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Shared by the loader and the loaded ad, so every callback reaches the same handlers.
     */
    private val listener = Listener()

    override fun onDestroy() {
        // Without detaching, a released ad could still fire reward or dismiss events into the
        // listeners.
        rewardedAd?.listener = null
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        // Only the activity's presence is checked; the request is built without it.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }

        val request = RewardedAdRequest.Builder(instanceId, payload).build()
        // Returns at once; the result arrives later through onRewardedAdLoaded or
        // onRewardedAdLoadFailed.
        RewardedAdLoader.loadAd(request, listener)
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }
        // The show callbacks are only attached right before showing
        rewardedAd?.listener = listener
        // Shows on the activity passed by the caller, not on the weakly held one; with no loaded
        // ad nothing happens.
        rewardedAd?.show(activity)
    }

    inner class Listener : RewardedAdLoaderListener, RewardedAdListener {
        override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRewardedAdClicked: $rewardedAd" }
            showListener?.onClicked()
        }

        override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRewardedAdDismissed: $rewardedAd" }
            showListener?.onDismissed()
        }

        override fun onRewardedAdFailedToShow(rewardedAd: RewardedAd, error: IronSourceError) {
            XMediatorLogger.warning(Category.loggerCategory) { "onRewardedAdFailedToShow: $rewardedAd, $error" }
            // Show errors keep the SDK's code and message.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.errorCode,
                    error.errorMessage
                )
            )
        }

        override fun onRewardedAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.loggerCategory) { "onRewardedAdLoadFailed: $error" }
            // Load errors carry the SDK's code, while the missing-activity failure in onLoad()
            // reports a null code.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = error.errorCode,
                    message = error.errorMessage,
                )
            )
        }

        override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onRewardedAdLoaded: $rewardedAd" }
            // The outer-class qualifier is required because the parameter shadows the property.
            this@IronSourceRewardedBiddingAdapter.rewardedAd = rewardedAd
            loadListener?.onLoaded(AdapterLoadInfo(rewardedAd.adInfo.adId))
        }

        override fun onRewardedAdShown(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRewardedAdShown: $rewardedAd" }
            showListener?.onShowed()
        }

        override fun onUserEarnedReward(rewardedAd: RewardedAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onUserEarnedReward: $rewardedAd" }
            // The reward is reported separately from onDismissed, so the order of the two depends
            // on the order the SDK calls these methods.
            rewardListener?.onEarnReward()
        }
    }
}
