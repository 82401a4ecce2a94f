/*
 * Serves a Fyber Inneractive rewarded fullscreen ad through the mediation adapter contract by
 * wrapping one ad spot and one fullscreen unit controller. onLoad builds the spot and controller,
 * attaches the reward and request listeners and requests an ad for the configured spot id; the
 * request outcome goes to loadListener. showAd attaches the presentation listener and shows the
 * controller, whose display events go to showListener, while rewards go to rewardListener. Because
 * spot and controller are lateinit, isReady and showAd need onLoad to have run first, but
 * onDestroy checks initialization and can run at any time.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/**
 * Load parameters come in through the constructor, so onLoad uses only the spot id and the
 * optional mute flag.
 */
class FyberFullscreenAdapter(
    val fyberLoadParams: FyberLoadParams,
) : RewardedAdapter() {

    /**
     * Assigned only by onLoad; reading either property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spot: InneractiveAdSpot
    lateinit var controller: InneractiveFullscreenUnitController

    override fun isReady(): Boolean {
        XMediatorLogger.debug(Category.loggerCategory) { "isReady" }
        // Delegates readiness to the spot, so calling it before onLoad throws.
        return spot.isReady
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
        // The initialization checks let destroy run safely even when no load was ever attempted.
        if (::spot.isInitialized) {
            spot.destroy()
        }
        if (::controller.isInitialized) {
            // Detaches the reward listener before destroying the controller, so the controller no
            // longer holds the inner listener, which keeps a reference to this adapter.
            controller.setRewardedListener(null)
            controller.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        spot = InneractiveAdSpotManager.get().createSpot()
        controller = InneractiveFullscreenUnitController()
        // The reward listener is attached at load time, unlike the presentation listener, which is
        // attached only when the ad is shown.
        controller.setRewardedListener(FyberRewardListener())
        // The controller is registered on the spot before the request is made.
        spot.addUnitController(controller)
        spot.setRequestListener(FyberLoadListener())
        val request = InneractiveAdRequest(fyberLoadParams.spotId)
        // The mute setting is applied only when a value was parsed; with null, the request keeps
        // its default.
        fyberLoadParams.muteVideo?.also(request::setMuteVideo)
        spot.requestAd(request)
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }

        // Display events reach showListener only after this point, because the listener is
        // attached right before show.
        controller.eventsListener = FyberPresentListener()
        controller.show(activity)
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener {
        override fun onInneractiveFailedAdRequest(
            adSpot: InneractiveAdSpot,
            error: InneractiveErrorCode,
        ) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onInneractiveFailedAdRequest: ${adSpot.localUniqueId}, code: $error"
            }
            // The error code's enum name becomes the failure description.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(message = error.name))
        }

        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onInneractiveSuccessfulAdRequest: ${adSpot.localUniqueId}" }

            // The spot's local unique id is passed back as the load info.
            loadListener?.onLoaded(AdapterLoadInfo(adSpot.localUniqueId))
        }
    }

    inner class FyberPresentListener :
        InneractiveFullscreenAdEventsListenerWithImpressionData {
        override fun onAdEnteredErrorState(
            adSpot: InneractiveAdSpot,
            error: InneractiveUnitController.AdDisplayError,
        ) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdEnteredErrorState: $error" }
            // Every display error maps to ShowFailed with code -1; the specific error is only
            // logged.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(-1))
        }

        override fun onAdClicked(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: ${adSpot.localUniqueId}" }
            showListener?.onClicked()
        }

        override fun onAdDismissed(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDismissed: ${adSpot.localUniqueId}" }
            showListener?.onDismissed()
        }

        /**
         * Left empty because impressions are reported through the overload that carries
         * ImpressionData.
         */
        override fun onAdImpression(adSpot: InneractiveAdSpot) {
        }

        override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdWillCloseInternalBrowser: ${adSpot.localUniqueId}" }
        }

        override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdWillOpenExternalApp: ${adSpot.localUniqueId}" }
        }

        override fun onAdImpression(adSpot: InneractiveAdSpot, data: ImpressionData) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression: ${adSpot.localUniqueId}, $data" }

            // Both the shown and the network-impression notifications come from the impression
            // callback, not from controller.show.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }
    }

    inner class FyberRewardListener : InneractiveFullScreenAdRewardedListener {
        override fun onAdRewarded(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdRewarded: ${adSpot.localUniqueId}" }
            // Rewards are forwarded with no amount or type, only the fact that a reward was
            // earned.
            rewardListener?.onEarnReward()
        }
    }
}
