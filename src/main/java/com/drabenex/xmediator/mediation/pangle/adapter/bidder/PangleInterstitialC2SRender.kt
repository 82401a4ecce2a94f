/*
 * Drives a Pangle interstitial that won client-side bidding through the InterstitialAdapter
 * lifecycle. onLoad reports the win with the ad's own price and signals readiness at once.
 * showAd attaches an interaction listener that forwards show, dismiss and click events to
 * showListener, then displays the ad. onDestroy detaches that listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

class PangleInterstitialC2SRender(
    private val interstitialAd: PAGInterstitialAd
) : InterstitialAdapter() {

    private val adType: String = "Interstitial"

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroying Pangle $adType c2s render" }
        interstitialAd.setAdInteractionListener(null)
    }

    override fun onLoad() {
        // A missing or non-Double price gives null, and that null is what win receives.
        val price = interstitialAd.mediaExtraInfo["price"] as? Double
        interstitialAd.win(price)
        loadListener?.onLoaded()
    }

    override fun showAd(activity: Activity) {
        // The listener is set before show so that events raised while showing are forwarded.
        interstitialAd.setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdShowed" }
                showListener?.onShowed()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdDismissed" }
                showListener?.onDismissed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
                showListener?.onClicked()
            }
        })

        interstitialAd.show(activity)
    }

    /**
     * Always true, with no check against the SDK ad.
     */
    override fun isReady(): Boolean = true
}
