/*
 * Connects a Facebook Audience Network rewarded video ad to the mediation RewardedAdapter
 * contract. onLoad creates the ad and starts loading it with a RewardedListener, which passes each
 * SDK callback to the inherited load, show and reward listeners. isReady, showAd and onDestroy
 * all use the ad that onLoad creates, so onLoad must run before any of them.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.loggerTag
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

class FacebookRewardedAdapter(
    private val applicationContext: Application,
    private val params: FacebookLoadParams
) : RewardedAdapter() {

    /**
     * Assigned only in onLoad, so reading it before a load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rewardedVideoAd: RewardedVideoAd

    override fun isReady(): Boolean {
        // A loaded ad still counts as not ready once the SDK reports it as invalidated.
        return rewardedVideoAd.isAdLoaded && !rewardedVideoAd.isAdInvalidated
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerTag) { "onDestroy" }
        rewardedVideoAd.destroy()
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerTag) { "onLoad" }

        rewardedVideoAd = RewardedVideoAd(applicationContext, params.placementId)

        XMediatorLogger.debug(Category.loggerTag) { "onLoad create RewardedVideoAd with params [(${params.placementId},${params.payload},${params.isTest})]" }

        // The listener and, if present, the bid payload are added to the config before build; with
        // no payload the load is made without a bid.
        rewardedVideoAd.buildLoadAdConfig().apply {
            withAdListener(RewardedListener())
            params.payload?.let { withBid(it) }
        }.build().let(rewardedVideoAd::loadAd)
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.loggerTag) { "onShowed" }
        // A false return from show() is reported at once as a failed show; when show() succeeds,
        // later results arrive through RewardedListener.
        if (!rewardedVideoAd.show()) {
            XMediatorLogger.info(Category.loggerTag) { "onShowed fail_to_show" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(message = "fail_to_show"))
        }
    }

    inner class RewardedListener : RewardedVideoAdListener {
        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.loggerTag) { "onAdLoaded" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.loggerTag) { "onAdClicked" }
            showListener?.onClicked()
        }

        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.loggerTag) { "onLoggingImpression" }
            // The impression callback is the only sign that the ad was displayed, so it reports
            // both the show and the network impression.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onError(ad: Ad, adError: AdError) {
            XMediatorLogger.info(Category.loggerTag) { adError.errorMessage }

            when {
                // An error that arrives while no show listener is set counts as a load failure;
                // otherwise it goes to the show listener, and it is dropped if neither listener is
                // set.
                showListener == null && loadListener != null ->
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))

                else -> showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
            }
        }

        override fun onRewardedVideoCompleted() {
            XMediatorLogger.debug(Category.loggerTag) { "onRewardedVideoCompleted" }
            // The reward is given when the video completes, whether or not the ad is closed
            // afterwards.
            rewardListener?.onEarnReward()
        }

        override fun onRewardedVideoClosed() {
            XMediatorLogger.debug(Category.loggerTag) { "onRewardedVideoClosed" }
            showListener?.onDismissed()
        }
    }
}
