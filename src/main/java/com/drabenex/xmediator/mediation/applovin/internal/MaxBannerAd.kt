/*
 * Wraps an AppLovin MAX banner view so the mediation core can load it, embed its view and receive
 * clicks, revenue and expiry. start chooses a fixed MAX format or an anchored adaptive
 * configuration from the banner size. It then wires one inner listener for ad, revenue and
 * ad-quality events, applies auto-refresh and extra parameters, registers the view for ad-quality
 * monitoring, and loads. Load results go to the BannerLoadCallback passed to start, while show
 * events go to showListener. The MaxBannerView subclass calls its owner on attach, detach and
 * visibility changes to start or stop auto-refresh.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxAdViewConfiguration
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.Embeddable
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * start must run before load does anything, because maxBannerView stays null until start builds
 * it.
 */
@Suppress("LongParameterList")
internal class MaxBannerAd(
    private val adUnitId: String,
    private val placement: String?,
    private val bannerSize: BannerSize,
    private val category: Category,
    private val localExtraParams: Map<String, Any?>,
    private val autoRefresh: Boolean,
    private val pauseAutoRefresh: Boolean,
    private val disableAutoRetries: Boolean,
    private val context: Context,
    private val loadExtraParams: Map<String, String>
) : Loadable,
    Embeddable,
    Expirable {
    override var loadListener: LoadableListener? = null
    var showListener: AdapterShowListener? = null
    /**
     * True because revenue events are reported to showListener as network impressions in
     * onAdRevenuePaid.
     */
    override var networkImpressionAware = true
    /**
     * Set by start to the MAX view it builds.
     */
    override var view: View? = null

    /**
     * Null before start and after destroy; every use is a safe call, so calls in those states do
     * nothing.
     */
    private var maxBannerView: MaxBannerView? = null
    /**
     * Holds the expiration listener; onAdBlocked reports expiry through it.
     */
    private val expirationRelay = ExpirationRelay()
    /**
     * Receives load success or failure from the inner listener; cleared by destroy, after which
     * load results are dropped.
     */
    private var loadCallback: BannerLoadCallback? = null

    override var expirationListener: AdapterExpirationListener?
        get() = expirationRelay.listener
        set(listener) {
            expirationRelay.listener = listener
        }

    fun describe(): String = "bid id:  $adUnitId ad type: Banner"

    /**
     * Order matters: the view is created and configured, given its owner, registered for
     * monitoring, and only then loaded.
     */
    fun start(loadCallback: BannerLoadCallback) {
        this.loadCallback = loadCallback

        val maxMediationListener = MaxAdEventListener()

        // Adaptive maps to null, which selects the configuration path below, and any size not
        // listed falls back to BANNER.
        val format = when (bannerSize) {
            BannerSize.Mrec -> MaxAdFormat.MREC
            BannerSize.Tablet -> MaxAdFormat.LEADER
            BannerSize.Phone -> MaxAdFormat.BANNER
            is BannerSize.Adaptive -> null
            else -> MaxAdFormat.BANNER
        }

        val maxAdView = if (format != null) {
            MaxBannerView(adUnitId, format)
        } else {
            // Adaptive banners are built from an anchored configuration instead of a fixed format
            val adaptiveBannerWidth = bannerSize.maxWidth
            // With no max width the height comes from the default adaptive size; otherwise it
            // comes from the adaptive size for that width.
            val adaptiveBannerHeight = if (adaptiveBannerWidth == null) {
                MaxAdFormat.BANNER.getAdaptiveSize(context).height
            } else {
                MaxAdFormat.BANNER.getAdaptiveSize(adaptiveBannerWidth, context).height
            }

            // Both dimensions pass through dpToPx, so the layout params hold pixel values; with no
            // width the view uses MATCH_PARENT and only the height is converted.
            val heightDp = AppLovinSdkUtils.dpToPx(context, adaptiveBannerHeight)
            val widthDp = if (adaptiveBannerWidth != null) {
                AppLovinSdkUtils.dpToPx(context, adaptiveBannerWidth)
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }

            MaxBannerView(
                adUnitId,
                MaxAdViewConfiguration.builder()
                    .setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED)
                    .apply {
                        // The adaptive width is limited only when the size gives one.
                        if (adaptiveBannerWidth != null) {
                            setAdaptiveWidth(adaptiveBannerWidth)
                        }
                    }
                    .build(),
            ).also {
                it.layoutParams = FrameLayout.LayoutParams(widthDp, heightDp)
            }
        }.apply {
            // One listener object receives both ad events and revenue events.
            setListener(maxMediationListener)
            setRevenueListener(maxMediationListener)
            this@MaxBannerAd.placement?.let { setPlacement(it) }
        }
        maxBannerView = maxAdView

        if (disableAutoRetries) {
            XMediatorLogger.debug(category) { "Auto-retries disabled: $disableAutoRetries" }
            maxBannerView?.setExtraParameter("disable_auto_retries", "true")
        }

        maxBannerView?.apply {
            // With pauseAutoRefresh, refresh starts stopped and updateAutoRefresh may start it
            // later. Without it, an autoRefresh of false stops refresh here, and updateAutoRefresh
            // never restarts it.
            if (pauseAutoRefresh) {
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                updateAutoRefresh(false)
            } else if (!autoRefresh) {
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                XMediatorLogger.debug(category) { "Stopping auto refresh" }
                maxBannerView?.stopAutoRefresh()
            }
            // Setting owner lets attach, detach and visibility callbacks reach updateAutoRefresh.
            // The initial stop above runs before this assignment.
            owner = this@MaxBannerAd
        }

        // Load extra parameters are set once, before the first load.
        for ((key, value) in loadExtraParams) {
            maxBannerView?.setExtraParameter(key, value)
        }

        view = maxAdView

        // If monitor returns null, no ad-quality monitoring starts; otherwise the same listener
        // receives onAdBlocked.
        TalneTixServiceProvider.service.monitor(
            TalneTixAdInfo(
                maxAdView,
                maxAdView.adUnitId,
                AdType.BANNER,
                TalneTixMediation.MAX
            )
        )?.start(maxMediationListener, maxMediationListener)

        // Loading comes last, so all listeners and parameters are in place first.
        load()
    }

    /**
     * Acts only when pauseAutoRefresh is set. Starting needs both the constructor's autoRefresh
     * and the argument to be true, while any false argument stops refresh. Example: with
     * autoRefresh false, attaching passes true, but this.autoRefresh is false, so nothing happens
     * and refresh stays stopped.
     */
    fun updateAutoRefresh(autoRefresh: Boolean) {
        if (pauseAutoRefresh) {
            if (this.autoRefresh && autoRefresh) {
                XMediatorLogger.debug(category) { "Starting auto refresh" }
                maxBannerView?.startAutoRefresh()
            } else if (!autoRefresh) {
                XMediatorLogger.debug(category) { "Stopping auto refresh" }
                maxBannerView?.stopAutoRefresh()
            }
        }
    }

    /**
     * Drops the load callback, expiration listener and banner reference, so later load calls and
     * load results do nothing.
     */
    override fun destroy() {
        loadCallback = null
        expirationRelay.listener = null
        maxBannerView?.destroy()
        maxBannerView = null
    }

    /**
     * Local extra parameters are applied again on every load, just before loadAd.
     */
    override fun load() {
        for ((key, value) in localExtraParams) {
            maxBannerView?.setLocalExtraParameter(key, value)
        }
        maxBannerView?.loadAd()
    }

    /**
     * An inner class, so each event reads the current showListener, loadCallback and relay when it
     * arrives.
     */
    private inner class MaxAdEventListener :
        MaxAdViewAdListener,
        MaxAdRevenueListener,
        TalneTixAdMonitorListener {
        override fun onAdClicked(maxAd: MaxAd) {
            XMediatorLogger.debug(category) { "Ad clicked" }
            showListener?.onClicked()
        }

        override fun onAdCollapsed(maxAd: MaxAd) =
            XMediatorLogger.debug(category) { "Ad collapsed" }

        override fun onAdExpanded(maxAd: MaxAd) =
            XMediatorLogger.debug(category) { "Ad expanded" }

        /**
         * Load success goes to loadCallback, not to loadListener.
         */
        override fun onAdLoaded(maxAd: MaxAd) {
            XMediatorLogger.info(category) { "Ad loaded. AdInfo: $maxAd" }
            XMediatorLogger.info(Category.maxWTag) { maxAd.toString() }
            loadCallback?.onLoaded(maxAd)
        }

        /**
         * Display and hide events are not forwarded.
         */
        override fun onAdDisplayed(maxAd: MaxAd) { }

        override fun onAdHidden(maxAd: MaxAd) { }

        /**
         * Display failures are passed on as ShowFailed with the MAX code and message; the mediated
         * network message is only logged.
         */
        override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
            XMediatorLogger.error(category) {
                "Ad failed to display with error: " +
                    "${maxError.code} -> ${maxError.message}. " +
                    "MediatedNetworkError: ${maxError.mediatedNetworkErrorMessage}"
            }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    maxError.code,
                    maxError.message
                )
            )
        }

        /**
         * Each revenue event is reported as a network impression built from the ad.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { "Ad Revenue paid: $ad" }
            showListener?.onNetworkImpression(
                ad.toImpressionInfo()
            )
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            XMediatorLogger.info(category) {
                "Banner ad failed to load ${error.code} -> ${error.message}"
            }
            XMediatorLogger.info(Category.maxWTag) { error.describeError() }
            // The mediated network error message is kept in the load error along with the code and
            // message.
            loadCallback?.onLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage,
                )
            )
        }

        /**
         * A blocked creative is treated as expired and reported with an AdapterExpirationInfo
         * built with no arguments.
         */
        override fun onAdBlocked(ad: TalneTixAdInfo) {
            XMediatorLogger.info(category) { "AppLovin adapter: Blocking banner ad: ${ad.asString()} due to webView behaviour" }
            expirationRelay.onExpired(AdapterExpirationInfo())
        }
    }

    interface BannerLoadCallback {
        fun onLoaded(ad: MaxAd)
        fun onLoadFailed(error: AdapterLoadError.RequestFailed)
    }

    /**
     * A MaxAdView that forwards window and visibility changes to its owner so auto-refresh follows
     * whether the banner can be seen.
     */
    class MaxBannerView : MaxAdView {
        var owner: MaxBannerAd? = null

        constructor(adUnitId: String, format: MaxAdFormat) : super(adUnitId, format)
        constructor(
            adUnitId: String,
            adViewConfiguration: MaxAdViewConfiguration
        ) : super(adUnitId, adViewConfiguration)

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            owner?.updateAutoRefresh(true)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()

            owner?.updateAutoRefresh(false)
        }

        override fun onVisibilityChanged(
            changedView: View,
            visibility: Int
        ) {
            super.onVisibilityChanged(changedView, visibility)

            // Any state other than VISIBLE counts as hidden and stops refresh when pausing is
            // enabled.
            owner?.updateAutoRefresh(visibility == View.VISIBLE)
        }
    }
}
