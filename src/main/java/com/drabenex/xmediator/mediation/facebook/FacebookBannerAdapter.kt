/*
 * Wraps a Facebook ads banner view as a BannerAdapter. load builds an AdView from the placement
 * id, exposes it through view, and starts loading with an optional bid payload. One shared
 * listener forwards load success and failure to loadListener, and clicks and impressions to
 * showListener. Each listener is read only when the SDK calls back, so it must be assigned by then
 * to receive events. destroy releases the AdView stored by the latest load.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.facebookCategory
import com.drabenex.xmediator.mediation.facebook.utils.facebookTag
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

class FacebookBannerAdapter(
    private val applicationContext: Application,
    private val params: FacebookLoadParams
) : BannerAdapter {

    override var view: View? = null

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    /**
     * Set to true. The listener below forwards the SDK's onLoggingImpression to
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware = true

    private var adView: AdView? = null

    private val adListener: AdListener = object : AdListener {
        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedBannerAdapter adLoaded" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onError(ad: Ad?, error: AdError) {
            XMediatorLogger.info(Category.facebookCategory) { "FacebookMediatedBannerAdapter adError $error" }
            // Every SDK error is reported as RequestFailed carrying the SDK's numeric error code.
            // It goes to loadListener whenever that listener is set.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode))
        }

        override fun onAdClicked(ad: Ad?) {
            XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedBannerAdapter adClicked" }
            showListener?.onClicked()
        }

        override fun onLoggingImpression(ad: Ad?) {
            XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedAdapter network impression" }
            showListener?.onNetworkImpression()
        }
    }

    override fun load() {
        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedBannerAdapter load" }
        // Each call creates a new AdView and stores it in both adView and view before loading
        // starts. This lets the caller read view as soon as load returns.
        AdView(
            applicationContext,
            params.placementId,
            params.payload
        ).also { adView ->
            this.adView = adView
            this.view = adView
            XMediatorLogger.debug(Category.facebookTag) { "loadBanner with payload: ${params.payload}" }
            adView.loadAd(
                adView
                    .buildLoadAdConfig()
                    .withAdListener(adListener)
                    .apply { params.payload?.let { withBid(it) } }
                    .build()
            )
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedBannerAdapter destroy" }
        // Does nothing if load has not run, since adView is still null.
        adView?.destroy()
    }
}
