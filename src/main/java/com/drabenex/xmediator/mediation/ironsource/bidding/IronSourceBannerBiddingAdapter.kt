/*
 * Adapts the IronSource bidding banner API to the mediation core's BannerAdapter contract. load()
 * checks that the activity still exists, maps the mediation banner size to an IronSource AdSize
 * and sends a request built from the instance id and bid payload. The inner Listener gets the
 * result; on success it keeps the loaded view in both bannerAd and view, and attaches itself to
 * that view so clicks and impressions reach showListener. destroy() detaches the listener and
 * clears both references.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.AdSize
import com.unity3d.ironsourceads.banner.BannerAdLoader
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener
import com.unity3d.ironsourceads.banner.BannerAdRequest
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.banner.BannerAdViewListener
import java.lang.ref.WeakReference

class IronSourceBannerBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null

    override var showListener: AdapterShowListener? = null

    override var view: View? = null

    override var networkImpressionAware: Boolean = false

    /**
     * Typed handle to the loaded banner, kept so destroy() can detach the listener; null before a
     * successful load and after destroy().
     */
    private var bannerAd: BannerAdView? = null

    /**
     * One instance serves both as the loader callback and as the loaded view's event listener.
     */
    private val listener = Listener()

    override fun destroy() {
        // Detaching first stops clicks or impressions on the released view from reaching
        // showListener.
        bannerAd?.listener = null
        bannerAd = null
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "load" }

        val activity = activityWeakReference.get()
        // The weak reference yields null once the activity is gone; the load then fails at once
        // with a null error code, and the SDK is never called.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }

        // For example, BannerSize.Phone requests AdSize.banner(). Any size not matched here also
        // falls back to the standard banner.
        val size = when (bannerSize) {
            BannerSize.Mrec -> AdSize.mediumRectangle()
            BannerSize.Phone -> AdSize.banner()
            BannerSize.Tablet -> AdSize.leaderboard()
            else -> AdSize.banner()
        }

        val request = BannerAdRequest.Builder(
            activity,
            instanceId,
            payload,
            size
        ).build()

        // Returns without waiting; the outcome arrives later through onBannerAdLoaded or
        // onBannerAdLoadFailed.
        BannerAdLoader.loadAd(request, listener)
    }

    inner class Listener : BannerAdLoaderListener, BannerAdViewListener {

        override fun onBannerAdClicked(bannerAd: BannerAdView) {
            XMediatorLogger.debug(Category.loggerCategory) { "onBannerAdClicked: $bannerAd" }
            showListener?.onClicked()
        }

        override fun onBannerAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.loggerCategory) { "onBannerAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = error.errorCode,
                    message = error.errorMessage
                )
            )
        }

        override fun onBannerAdLoaded(bannerAdView: BannerAdView) {
            XMediatorLogger.info(Category.loggerCategory) { "onBannerAdLoaded: $bannerAdView" }
            // Click and shown events reach this listener only after it is set on the loaded view.
            bannerAdView.listener = this
            bannerAd = bannerAdView

            // view is what the mediation core displays, and it is the same object as bannerAd.
            view = bannerAd

            loadListener?.onLoaded(
                AdapterLoadInfo(bannerAdView.adInfo.adId)
            )
        }

        override fun onBannerAdShown(bannerAd: BannerAdView) {
            XMediatorLogger.debug(Category.loggerCategory) { "onBannerAdShown: $bannerAd" }
            showListener?.onShowed()
        }
    }
}
