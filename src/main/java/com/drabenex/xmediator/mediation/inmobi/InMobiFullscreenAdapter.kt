/*
 * Adapts an InMobi interstitial to the mediation layer as a RewardedAdapter. onLoad() creates a
 * new InMobiInterstitial bound to the event listener and starts either a bid-token request or a
 * plain one; isReady() and showAd() both work on that stored instance. The listener maps
 * InMobi's load, impression, display, click, dismiss, display-failure and reward events onto the
 * loadListener, showListener and rewardListener inherited from RewardedAdapter, and only logs the
 * rest. onDestroy() drops the reference, after which isReady() reports false and showAd() does
 * nothing.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.inMobiLogCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiFullscreenAdapter(
    private val applicationContext: Application,
    private val loadParams: InMobiLoadParams
) : RewardedAdapter() {


    /**
     * Holds only the most recent instance; it is null before the first onLoad() and after
     * onDestroy().
     */
    private var interstitial: InMobiInterstitial? = null

    override fun onDestroy() {
        // Clearing the reference is all the cleanup done here.
        interstitial = null
        XMediatorLogger.debug(Category.inMobiLogCategory) { IncomingMessage.ON_DESTROY }
    }

    /**
     * False both when no interstitial exists and when InMobi reports the stored one as not ready.
     */
    override fun isReady(): Boolean = interstitial?.isReady ?: false

    override fun onLoad() {
        XMediatorLogger.debug(Category.inMobiLogCategory) { IncomingMessage.ON_LOAD }

        // The listener goes into the constructor; it is already initialized, since property
        // initializers run at construction and onLoad() comes later.
        val newInterstitial = InMobiInterstitial(applicationContext, loadParams.placementId, interstitialAdEventListener)
        // Stored before the request starts, so the field already refers to this instance when its
        // callbacks fire.
        interstitial = newInterstitial
        newInterstitial.apply {
            // With a bid response the token goes to InMobi as UTF-8 bytes; without one, load()
            // runs with no arguments.
            loadParams.bidResponse?.let { bidResponse ->
                load(bidResponse.toByteArray(Charsets.UTF_8))
                // Logged only on the bid-token path.
                XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_IS_LOADING }
            } ?: load()
        }
    }

    /**
     * The activity parameter is not used; show() is called on the stored interstitial.
     */
    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.inMobiLogCategory) { IncomingMessage.ON_SHOWED }

        // If there is no interstitial or it is not ready, nothing is shown and no show listener
        // call is made from here.
        interstitial?.takeIf { it.isReady }?.show()
    }

    private val interstitialAdEventListener = object : InterstitialAdEventListener() {

        // Reports success with InMobi's creative id as the load info.
        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_LOADED }
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = info.creativeID))
        }

        // The status code's toString() becomes the mediation error code, and InMobi's message is
        // kept as the network message.
        override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
            XMediatorLogger.warning(Category.inMobiLogCategory) { "${OutcomingMessage.AD_LOAD_FAILED}: ${status.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = status.message,
                    debugMessage = status.statusCode.toString()
                )
            )
        }

        // Forwarded as a network impression, separate from the onShowed sent by onAdDisplayed.
        override fun onAdImpression(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_IMPRESSION }
            showListener?.onNetworkImpression()
        }

        // onAdDisplayed, not onAdWillDisplay, drives onShowed, so showListener hears of the show
        // once InMobi reports it on screen.
        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_DISPLAYED }
            showListener?.onShowed()
        }

        override fun onAdClicked(ad: InMobiInterstitial, params: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_CLICKED }
            showListener?.onClicked()
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_DISMISSED }
            showListener?.onDismissed()
        }

        // InMobi passes no status here, so a ShowFailed error is built with its default arguments.
        override fun onAdDisplayFailed(ad: InMobiInterstitial) {
            XMediatorLogger.warning(Category.inMobiLogCategory) { OutcomingMessage.AD_DISPLAY_FAILED }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        // These callbacks have no adapter listener counterpart and are only logged.
        override fun onRequestPayloadCreated(payload: ByteArray?) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.REQUEST_PAYLOAD_CREATED }
        }

        override fun onRequestPayloadCreationFailed(p0: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.REQUEST_PAYLOAD_CREATION_FAILED }
        }

        override fun onAdFetchSuccessful(p0: InMobiInterstitial, p1: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_FETCH_SUCCESSFUL }
        }

        override fun onAdFetchFailed(p0: InMobiInterstitial, p1: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_FETCH_FAILED }
        }

        // Rewards go to rewardListener as soon as InMobi unlocks them; the reward map in p1 is not
        // passed on.
        override fun onRewardsUnlocked(ad: InMobiInterstitial, p1: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.REWARDS_UNLOCKED }
            rewardListener?.onEarnReward()
        }

        override fun onUserLeftApplication(p0: InMobiInterstitial) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.USER_LEFT_APPLICATION }
        }

        // Only logged, because onShowed waits for onAdDisplayed.
        override fun onAdWillDisplay(p0: InMobiInterstitial) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_WILL_DISPLAY }
        }
    }

    /**
     * Log texts for calls made into the adapter.
     */
    private object IncomingMessage {
        const val ON_LOAD = "onLoad"
        const val ON_SHOWED = "onShowed"
        const val ON_DESTROY = "onDestroy"
    }

    /**
     * Log texts for events coming back from InMobi.
     */
    private object OutcomingMessage {
        const val AD_LOADED = "ad loaded"
        const val AD_LOAD_FAILED = "ad load has failed"
        const val AD_IMPRESSION = "ad has an impression"
        const val AD_CLICKED = "ad has been clicked"
        const val AD_DISMISSED = "ad has been dismissed"
        const val AD_DISPLAY_FAILED = "ad failed to be displayed"
        const val AD_IS_LOADING = "Ad is loading"
        const val AD_DISPLAYED = "ad has been displayed"
        const val AD_WILL_DISPLAY = "ad will be displayed"
        const val AD_FETCH_SUCCESSFUL = "ad fetch was successful"
        const val AD_FETCH_FAILED = "ad fetch has failed"
        const val REQUEST_PAYLOAD_CREATED = "request payload created"
        const val REQUEST_PAYLOAD_CREATION_FAILED = "request payload creation failed"
        const val REWARDS_UNLOCKED = "rewards unlocked"
        const val USER_LEFT_APPLICATION = "user left application"
    }
}
