/*
 * Loads and shows a Pangle interstitial for a placement. onLoad sends a default request and, on
 * success, stores the returned ad, which is what makes isReady true. showAd attaches a listener
 * that passes show, click and dismiss events to showListener, then shows the stored ad. onDestroy
 * detaches that listener and drops the ad, so isReady is false again. onLoad must complete
 * successfully before showAd can do anything.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.mediationLoggerCategory

internal class PangleInterstitialAdapter(private val pangleLoadParams: PangleLoadParams) : InterstitialAdapter() {

    private var interstitialAd: PAGInterstitialAd? = null
    private val adType = "Interstitial"

    /**
     * True only between a successful load and onDestroy.
     */
    override fun isReady(): Boolean =
        (interstitialAd != null)

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.mediationLoggerCategory) { "showing()" }
        // With no stored ad, nothing is shown and showListener receives no callback.
        interstitialAd?.apply {
            setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
                override fun onAdShowed() {
                    XMediatorLogger.debug(Category.mediationLoggerCategory) { "$adType: showed" }
                    showListener?.onShowed()
                }

                override fun onAdClicked() {
                    XMediatorLogger.debug(Category.mediationLoggerCategory) { "$adType: clicked" }
                    showListener?.onClicked()
                }

                override fun onAdDismissed() {
                    XMediatorLogger.debug(Category.mediationLoggerCategory) { "$adType: dismissed" }
                    showListener?.onDismissed()
                }
            })
            // Called inside apply, so this is the stored ad's own show, made after its listener is
            // in place.
            show(activity)
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.mediationLoggerCategory) { "$adType: loading" }
        // A request with no extra settings. The placement id alone selects the ad.
        val loadRequest = PAGInterstitialRequest()
        PAGInterstitialAd.loadAd(
            pangleLoadParams.placementId,
            loadRequest,
            object : PAGInterstitialAdLoadListener {
                override fun onAdLoaded(ad: PAGInterstitialAd) {
                    XMediatorLogger.info(Category.mediationLoggerCategory) { "$adType: loaded" }
                    interstitialAd = ad
                    loadListener?.onLoaded()
                }

                override fun onError(code: Int, message: String?) {
                    // A failed load leaves interstitialAd unchanged, so isReady keeps whatever
                    // value it had before.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, message = message))
                    XMediatorLogger.warning(Category.mediationLoggerCategory) { "loading failed ($code, $message)" }
                }
            })
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.mediationLoggerCategory) { "$adType: destroyed" }
        // Detaching first means callbacks arriving after destruction no longer reach showListener.
        interstitialAd?.setAdInteractionListener(null)
        // Clearing the reference makes isReady false, and turns any later showAd call into a
        // no-op.
        interstitialAd = null
    }
}
