/*
 * Bridges the IronSource bidding interstitial API to the mediation core's InterstitialAdapter
 * base. onLoad() fails fast when the activity has been released; otherwise it requests an ad for
 * the instance id and bid payload. The inner Listener stores the returned InterstitialAd and
 * reports its ad id. Show callbacks are wired only when showAd() runs, which attaches the same
 * Listener to the stored ad and then shows it on the given activity. isReady follows the SDK's own
 * readiness flag, and onDestroy() detaches the listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdRequest
import java.lang.ref.WeakReference

class IronSourceInterstitialBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String,
) : InterstitialAdapter() {

    override var loadListener: LoadableListener? = null

    override var showListener: AdapterShowListener? = null

    /**
     * False before any ad has loaded and after onDestroy(), because interstitialAd is null then.
     */
    override fun isReady(): Boolean =
        interstitialAd?.isReadyToShow() ?: false

    /**
     * Set only by onInterstitialAdLoaded; a later successful load replaces the stored ad.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * One instance receives both the loader's callbacks and, once attached in showAd(), the ad's
     * display events.
     */
    private val listener = Listener()

    override fun onDestroy() {
        interstitialAd?.listener = null
        interstitialAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }

        // The activity is only checked here, not passed to the request; the activity used for
        // display comes from showAd().
        val loadError = if (activityWeakReference.get() == null) {
            AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY")
        } else {
            null
        }

        // The return inside let exits onLoad itself, so no request is sent when the activity is
        // gone.
        loadError?.let {
            loadListener?.onFailedToLoad(loadError)
            return
        }

        val request = InterstitialAdRequest.Builder(instanceId, payload).build()

        // Asynchronous; the result comes back through onInterstitialAdLoaded or
        // onInterstitialAdLoadFailed.
        InterstitialAdLoader.loadAd(request, listener)
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }
        // The show callbacks are only attached right before showing
        interstitialAd?.listener = listener
        // If no ad has loaded, both calls are skipped and no show callback fires.
        interstitialAd?.show(activity)
    }

    inner class Listener : InterstitialAdLoaderListener, InterstitialAdListener {

        override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onInterstitialAdClicked: $interstitialAd" }
            showListener?.onClicked()
        }

        override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onInterstitialAdDismissed: $interstitialAd" }
            showListener?.onDismissed()
        }

        override fun onInterstitialAdFailedToShow(
            interstitialAd: InterstitialAd,
            error: IronSourceError,
        ) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "onInterstitialAdFailedToShow: $interstitialAd, $error"
            }
            // The SDK's code and message are passed through unchanged as a ShowFailed error.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.errorCode,
                    error.errorMessage
                )
            )
        }

        override fun onInterstitialAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.loggerCategory) { "onInterstitialAdLoadFailed: $error" }
            // A load failure forwards the SDK's error code and message, unlike the
            // missing-activity case, whose code is null.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = error.errorCode,
                    message = error.errorMessage
                )
            )
        }

        override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onInterstitialAdLoaded: $interstitialAd" }
            // Qualified with the outer class because the parameter of the same name shadows the
            // field.
            this@IronSourceInterstitialBiddingAdapter.interstitialAd = interstitialAd

            // The ad id from the SDK's ad info is what the mediation core receives as load
            // information.
            loadListener?.onLoaded(
                AdapterLoadInfo(interstitialAd.adInfo.adId)
            )
        }

        override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onInterstitialAdShown: $interstitialAd" }
            showListener?.onShowed()
        }
    }
}
