/*
 * Wraps an SDK banner request so the mediation core can drive it as a BannerAdapter. load() builds
 * a BannerView from the application context, publishes it as the adapter's view, attaches the
 * single listener object and starts the request. That listener logs every SDK callback and
 * forwards load results to loadListener and clicks and impressions to showListener. Both listeners
 * are read only when a callback fires, through safe calls, so a callback that arrives while one is
 * null is dropped. destroy() releases the request and the view and clears the published view.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

internal class StackBannerAdapter(
    private val bannerRequest: BannerRequest,
    private val applicationContext: Application
) : BannerAdapter {

    /**
     * One listener instance is shared by every BannerView this adapter creates; each override logs
     * first and forwards inside also, so the log call's result is what the override returns.
     */
    private val listener = object : BannerListener {
        override fun onAdClicked(ad: BannerView) = XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
            .also { showListener?.onClicked() }

        // Expiry is only logged as a warning; neither listener is called.
        override fun onAdExpired(ad: BannerView) =
            XMediatorLogger.warning(Category.loggerCategory) { "onAdExpired: ${this@StackBannerAdapter}" }

        override fun onAdImpression(ad: BannerView) = XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression" }
            .also { showListener?.onNetworkImpression() }

        // The SDK's error code and message are carried unchanged into RequestFailed.
        override fun onAdLoadFailed(ad: BannerView, e: BMError) =
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadFailed: ${e.message}" }
                .also { loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(e.code, message = e.message)) }

        // The creative id comes from the request's auction result and is null when that result is
        // absent.
        override fun onAdLoaded(ad: BannerView) = XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
            .also { loadListener?.onLoaded(AdapterLoadInfo(creativeId = bannerRequest.auctionResult?.creativeId)) }

        override fun onAdShowFailed(ad: BannerView, e: BMError) =
            XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: ${e.message}" }
                .also { showListener?.onFailedToShow(AdapterShowError.ShowFailed(e.code, e.message)) }
    }

    /**
     * Stays null until load() runs, then holds the same object as bannerView so the host can
     * attach it.
     */
    override var view: View? = null
    override var networkImpressionAware: Boolean = true
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    private var bannerView: BannerView? = null

    /**
     * The request is released before the view, and view is cleared so the host drops its reference
     * to the destroyed banner.
     */
    override fun destroy() {
        bannerRequest.destroy()
        bannerView?.destroy()
        this.view = null
    }

    /**
     * The listener is set before load is called so that no load callback can fire before it is
     * attached.
     */
    override fun load() {
        BannerView(applicationContext).also {
            bannerView = it
            view = it
            it.setListener(listener)
            it.load(bannerRequest)
        }
    }
}
