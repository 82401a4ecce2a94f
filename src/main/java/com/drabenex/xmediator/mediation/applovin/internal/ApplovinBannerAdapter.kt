/*
 * Exposes a MaxBannerAd as a mediation BannerAdapter. Listener properties are proxied straight to
 * the banner. load() turns the banner's callback into AdapterLoadInfo for the loadListener and
 * refreshes the exposed view.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ApplovinBannerAdapter(private val banner: MaxBannerAd) : BannerAdapter {
    /**
     * Captured at construction, then refreshed only after each successful load. It may be stale or
     * null until the first load completes.
     */
    override var view: View? = banner.view
    override var networkImpressionAware: Boolean = banner.networkImpressionAware

    override fun destroy() {
        // Teardown is left entirely to the banner. The view and listeners held here are not reset.
        banner.destroy()
    }

    override var loadListener: LoadableListener?
        get() = banner.loadListener
        set(value) {
            banner.loadListener = value
        }

    override var showListener: AdapterShowListener?
        get() = banner.showListener
        set(value) {
            banner.showListener = value
        }

    override fun load() {
        banner.start(
            object : MaxBannerAd.BannerLoadCallback {
                override fun onLoaded(ad: MaxAd) {
                    // Set before the listener is told, so its callback sees the loaded view.
                    view = banner.view
                    // Uses the same metadata as the native adapter: reported_ecpm comes from the
                    // price MAX reports.
                    loadListener?.onLoaded(
                        AdapterLoadInfo(
                            creativeId = ad.creativeId,
                            networkName = ad.networkName,
                            extras = mapOf(
                                "reported_ecpm" to ad.getPrice()
                            )
                        )
                    )
                }

                override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
                    // The banner's RequestFailed error is forwarded as is.
                    loadListener?.onFailedToLoad(error)
                }
            }
        )
    }
}

/*
 * Wraps an AppLovin banner view behind the mediation BannerAdapter contract. load picks an
 * AppLovin size from the requested BannerSize, builds an AppLovinAdView for the configured zone,
 * wires three listeners and starts the request, then exposes the view through view. AppLovin load
 * and fullscreen events are translated into calls on loadListener and showListener; while those
 * are null, the callbacks only log. destroy tears down the view built by the last load.
 */
internal class AppLovinBannerAdapter(
    private val loadParams: AppLovinLoadParams,
    private val bannerSize: BannerSize,
    private val context: Context,
) : BannerAdapter {

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    override var networkImpressionAware: Boolean = false

    /**
     * Kept beside view to reach the AppLovin-specific destroy; stays null until load runs.
     */
    private var adView: AppLovinAdView? = null
    override var view: View? = null

    override fun load() {
        XMediatorLogger.debug(Category.applovinTag) { "Loading banner" }
        // Any BannerSize other than the three listed falls back to the standard BANNER size.
        val adSize = when (bannerSize) {
            BannerSize.Phone -> AppLovinAdSize.BANNER
            BannerSize.Tablet -> AppLovinAdSize.LEADER
            BannerSize.Mrec -> AppLovinAdSize.MREC
            else -> AppLovinAdSize.BANNER
        }
        adView = AppLovinAdView(adSize, loadParams.zoneId, context).apply {
            // A generated id keeps this view from clashing with other view ids in the host
            // hierarchy.
            id = View.generateViewId()
            setAdLoadListener(adLoadListener)
            setAdViewEventListener(adViewEventListener)
            setAdClickListener(adClickListener)
            // Listeners are attached before this call so the result of the request reaches
            // adLoadListener.
            loadNextAd()
        }

        // A second load replaces both adView and view with the new instance.
        view = adView
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.applovinTag) { "Destroying banner" }
        // The ?. call makes destroy a no-op when load never ran.
        adView?.destroy()
    }

    /**
     * Property initializers run at construction, before any load call, so these listeners are
     * non-null when load attaches them.
     */
    private val adLoadListener = object : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.applovinTag) { "Banner adReceived: $ad" }
            // No load details are reported; an empty AdapterLoadInfo is passed.
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(Category.applovinTag) { "Banner failedToReceiveAd: $errorCode" }
            // AppLovin's integer error code is passed through unchanged.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
        }
    }

    /**
     * Banner show events come from fullscreen expansion: opening maps to onShowed and closing to
     * onDismissed, while leaving the application is only logged.
     */
    private val adViewEventListener = object : AppLovinAdViewEventListener {
        override fun adClosedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(Category.applovinTag) { "Banner adClosedFullscreen: $ad" }
            showListener?.onDismissed()
        }

        override fun adFailedToDisplay(
            ad: AppLovinAd,
            adView: AppLovinAdView,
            code: AppLovinAdViewDisplayErrorCode,
        ) {
            // The display error code is only logged; the mediation error carries no code.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
            XMediatorLogger.warning(Category.applovinTag) { "Banner adFailedToDisplay: $code" }
        }

        override fun adLeftApplication(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(Category.applovinTag) { "Banner adLeftApplication: $ad" }
        }

        override fun adOpenedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(Category.applovinTag) { "Banner adOpenedFullscreen: $ad" }
            showListener?.onShowed()
        }
    }

    private val adClickListener = AdClickForwarder(this)
}
