/*
 * Adapts an SDK interstitial request to the mediation core's InterstitialAdapter. onLoad() creates
 * an InterstitialAd from the application context, attaches the one listener object and loads the
 * request. showAd() then asks that ad to show itself. The listener logs each SDK callback and
 * maps it onto loadListener or showListener, which are read at callback time through safe calls.
 * Readiness is taken directly from the SDK ad, and onDestroy() releases both the request and the
 * ad.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

internal class StackInterstitialAdapter(
    private val interstitialRequest: InterstitialRequest,
    private val applicationContext: Application
) : InterstitialAdapter() {

    /**
     * Each override logs and then forwards inside also, so the log call's result is the override's
     * return value.
     */
    private val listener = object : InterstitialListener {
        override fun onAdClicked(ad: InterstitialAd) = XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
            .also { showListener?.onClicked() }

        // The finished flag is ignored, so a close is always reported as a dismissal, whether or
        // not the ad played to its end.
        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) =
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClosed" }
                .also { showListener?.onDismissed() }

        // Expiry is reported as a show failure with no SDK error code, only the message "expired".
        override fun onAdExpired(ad: InterstitialAd) =
            XMediatorLogger.warning(Category.loggerCategory) { "onAdExpired: ${this@StackInterstitialAdapter}" }
                .also { showListener?.onFailedToShow(AdapterShowError.ShowFailed(message = "expired")) }

        // The core hears about an impression as two events, first onShowed and then
        // onNetworkImpression.
        override fun onAdImpression(ad: InterstitialAd) = XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression" }
            .also {
                showListener?.onShowed()
                showListener?.onNetworkImpression()
            }

        override fun onAdLoadFailed(ad: InterstitialAd, e: BMError) =
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadFailed: ${e.message}" }
                .also { loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(e.code, message = e.message)) }

        override fun onAdLoaded(ad: InterstitialAd) = XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
            .also { loadListener?.onLoaded(AdapterLoadInfo(creativeId = interstitialRequest.auctionResult?.creativeId)) }

        override fun onAdShowFailed(ad: InterstitialAd, e: BMError) =
            XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: ${e.message}" }
                .also { showListener?.onFailedToShow(AdapterShowError.ShowFailed(e.code, e.message)) }
    }
    /**
     * Stays null until onLoad() runs and is replaced by each later load.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Returns false before any load and whenever the SDK says the ad cannot be shown.
     */
    override fun isReady(): Boolean = interstitialAd?.canShow() ?: false

    override fun onDestroy() {
        interstitialRequest.destroy()
        interstitialAd?.destroy()
    }

    /**
     * Attaching the listener before calling load makes sure no load callback is missed.
     */
    override fun onLoad() {
        InterstitialAd(applicationContext).also {
            interstitialAd = it
            it.setListener(listener)
            it.load(interstitialRequest)
        }
    }

    /**
     * The activity argument is not used, and if nothing has been loaded the call does nothing.
     */
    override fun showAd(activity: Activity) {
        interstitialAd?.show()
    }
}
