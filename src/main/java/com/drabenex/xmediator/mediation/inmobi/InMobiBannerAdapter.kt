/*
 * Adapts an InMobi banner to the mediation layer's BannerAdapter. load() builds a fresh
 * InMobiBanner sized from the requested BannerSize, exposes it as view and starts either a
 * bid-token request or a plain one. The banner's event listener turns InMobi callbacks into calls
 * on loadListener and showListener, which are assigned from outside; callbacks with no adapter
 * counterpart are only logged. destroy() releases the InMobi banner and clears view.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.inMobiLogCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class InMobiBannerAdapter(
    private val applicationContext: Application,
    @JvmField internal val loadParams: InMobiLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    /**
     * True because onAdImpression forwards InMobi's own impression signal through showListener.
     */
    override var networkImpressionAware: Boolean = true
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null

    /**
     * Kept with its InMobi type, apart from view, so destroy() can call the network's destroy on
     * it; replaced on every load().
     */
    private var banner: InMobiBanner? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.inMobiLogCategory) { IncomingMessage.ON_DESTROY }
        // Does nothing to the banner if load() was never called.
        banner?.destroy()
        view = null
    }

    /**
     * Each call creates a new InMobiBanner and replaces both banner and view.
     */
    override fun load() {
        XMediatorLogger.debug(Category.inMobiLogCategory) { IncomingMessage.ON_LOAD }
        // Size and listener are set before the request starts, so the first callbacks already
        // reach bannerListener; width and height are passed through unchanged from bannerSize.
        banner = InMobiBanner(applicationContext, loadParams.placementId).apply {
            setBannerSize(bannerSize.width, bannerSize.height)
            setListener(bannerListener)
        }
        // Assigned before loading, so view is non-null while the request is pending and also after
        // a failure.
        view = banner
        // With a bid response the token string is sent as UTF-8 bytes, so "abc" becomes 3 bytes;
        // let returns the result of banner?.load here, so the plain load() runs when bidResponse
        // is null.
        loadParams.bidResponse?.let { token ->
            banner?.load(token.toByteArray(Charsets.UTF_8))
        } ?: banner?.load()
    }

    /**
     * Initialized during construction, so it already exists when load() passes it to the banner.
     */
    private val bannerListener = object : BannerAdEventListener() {
        // Reports success with InMobi's creative id as the load info.
        override fun onAdLoadSucceeded(banner: InMobiBanner, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_LOADED }
            loadListener?.onLoaded(AdapterLoadInfo(info.creativeID))
        }

        // The status code is turned into a string with toString() and kept as the debug message,
        // next to InMobi's message.
        override fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            XMediatorLogger.warning(Category.inMobiLogCategory) { "${OutcomingMessage.AD_LOAD_FAILED}: ${status.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = status.message,
                    debugMessage = status.statusCode.toString()
                )
            )
        }

        // This is the network-side impression that networkImpressionAware advertises.
        override fun onAdImpression(banner: InMobiBanner) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_IMPRESSION }
            showListener?.onNetworkImpression()
        }

        // Maps InMobi's displayed event to onShowed; unlike the other callbacks it writes no log
        // line.
        override fun onAdDisplayed(banner: InMobiBanner) {
            showListener?.onShowed()
        }

        override fun onAdClicked(banner: InMobiBanner, params: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_CLICKED }
            showListener?.onClicked()
        }

        // The remaining callbacks have no counterpart in the adapter listeners and are only logged
        // at debug level.
        override fun onRequestPayloadCreated(payload: ByteArray?) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.REQUEST_PAYLOAD_CREATED }
        }

        override fun onRequestPayloadCreationFailed(p0: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.REQUEST_PAYLOAD_CREATION_FAILED }
        }

        override fun onUserLeftApplication(p0: InMobiBanner) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.USER_LEFT_APPLICATION }
        }

        override fun onAdFetchSuccessful(p0: InMobiBanner, p1: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_FETCH_SUCCESSFUL }
        }

        override fun onAdFetchFailed(p0: InMobiBanner, p1: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_FETCH_FAILED }
        }

        override fun onRewardsUnlocked(p0: InMobiBanner, p1: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.REWARDS_UNLOCKED }
        }

        override fun onAdDismissed(p0: InMobiBanner) {
            XMediatorLogger.debug(Category.inMobiLogCategory) { OutcomingMessage.AD_DISMISSED }
        }
    }

    /**
     * Log texts for calls made into the adapter.
     */
    private object IncomingMessage {
        const val ON_DESTROY = "On destroy"
        const val ON_LOAD = "On load"
    }

    /**
     * Log texts for events coming back from InMobi.
     */
    private object OutcomingMessage {
        const val AD_LOADED = "Banner has loaded"
        const val AD_LOAD_FAILED = "Banner load has failed"
        const val AD_IMPRESSION = "Banner has trigger impression"
        const val AD_CLICKED = "Banner has been clicked"
        const val AD_DISMISSED = "Banner has been dismissed"
        const val AD_FETCH_SUCCESSFUL = "Banner fetch was successful"
        const val AD_FETCH_FAILED = "Banner fetch has failed"
        const val REQUEST_PAYLOAD_CREATED = "Request payload created"
        const val REQUEST_PAYLOAD_CREATION_FAILED = "Request payload creation failed"
        const val REWARDS_UNLOCKED = "Rewards unlocked"
        const val USER_LEFT_APPLICATION = "User left application"
    }
}
