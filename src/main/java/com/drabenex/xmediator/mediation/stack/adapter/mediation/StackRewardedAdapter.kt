/*
 * Adapts an SDK rewarded request to the mediation core's RewardedAdapter. onLoad() creates a
 * RewardedAd from the application context, attaches the single listener object and loads the
 * request. showAd() shows that ad. The listener logs each SDK callback and routes it through
 * safe calls to loadListener, showListener or rewardListener, so any callback that arrives while
 * the matching listener is null is dropped. isReady reflects the SDK ad's own canShow, and
 * onDestroy() releases both the request and the ad.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

internal class StackRewardedAdapter(
    private val rewardedRequest: RewardedRequest,
    private val applicationContext: Application
) : RewardedAdapter() {

    /**
     * Each override logs and then forwards inside also, so the log call's result becomes the
     * override's return value.
     */
    private val listener = object : RewardedListener {
        override fun onAdClicked(ad: RewardedAd) = XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
            .also { showListener?.onClicked() }

        // The finished flag is not read, so every close is reported as a dismissal whether or not
        // the ad completed.
        override fun onAdClosed(ad: RewardedAd, finished: Boolean) =
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClosed" }
                .also { showListener?.onDismissed() }

        // Expiry is turned into a show failure that carries only the message "expired" and no
        // code.
        override fun onAdExpired(ad: RewardedAd) =
            XMediatorLogger.warning(Category.loggerCategory) { "onAdExpired: ${this@StackRewardedAdapter}" }
                .also { showListener?.onFailedToShow(AdapterShowError.ShowFailed(message = "expired")) }

        // An impression is reported as onShowed followed by onNetworkImpression.
        override fun onAdImpression(ad: RewardedAd) = XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression" }
            .also {
                showListener?.onShowed()
                showListener?.onNetworkImpression()
            }

        override fun onAdLoadFailed(ad: RewardedAd, e: BMError) =
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadFailed: ${e.message}" }
                .also { loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(e.code, message = e.message)) }

        // The creative id is read from the loaded ad's auction result and is null when that result
        // is absent.
        override fun onAdLoaded(ad: RewardedAd) = XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
            .also { loadListener?.onLoaded(AdapterLoadInfo(creativeId = ad.auctionResult?.creativeId)) }

        // The reward is forwarded with no amount or type, only as an earned-reward event.
        override fun onAdRewarded(ad: RewardedAd) = XMediatorLogger.debug(Category.loggerCategory) { "onAdRewarded" }
            .also { rewardListener?.onEarnReward() }

        override fun onAdShowFailed(ad: RewardedAd, e: BMError) =
            XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: ${e.message}" }
                .also { showListener?.onFailedToShow(AdapterShowError.ShowFailed(e.code, e.message)) }
    }
    private var rewardedAd: RewardedAd? = null

    /**
     * Returns false until a load has produced an ad that the SDK reports as showable.
     */
    override fun isReady(): Boolean = rewardedAd?.canShow() ?: false

    override fun onDestroy() {
        rewardedRequest.destroy()
        rewardedAd?.destroy()
    }

    /**
     * The listener is attached before load so that no load callback can be missed.
     */
    override fun onLoad() {
        RewardedAd(applicationContext).also {
            rewardedAd = it
            it.setListener(listener)
            it.load(rewardedRequest)
        }
    }

    /**
     * The activity is not passed on, and the call does nothing if onLoad() has not run.
     */
    override fun showAd(activity: Activity) {
        rewardedAd?.show()
    }
}
