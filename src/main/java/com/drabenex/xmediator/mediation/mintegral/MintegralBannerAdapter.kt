/*
 * Loads a Mintegral banner into an MBBannerView built on the weakly held activity, exposes that
 * view through view, and relays the SDK callbacks to the mediation load and show listeners. load
 * must run first, because it creates the view and registers adListener; before that, no callback
 * can fire and destroy has nothing to release. A bid token in loadParams selects the bidding load
 * path, and otherwise a plain load is issued.
 */
package com.drabenex.xmediator.mediation.mintegral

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
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.BannerAdWithCodeListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import java.lang.ref.WeakReference
import com.mbridge.msdk.out.BannerSize as MBBannerSize

/**
 * Mintegral [BannerAdapter] implementation
 */
internal class MintegralBannerAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val bannerSize: BannerSize,
) : BannerAdapter {
    /**
     * Impressions are reported by the network callback onLogImpression, which forwards to
     * onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null

    private var bannerView: MBBannerView? = null

    /**
     * Only load registers this listener. Callbacks that only log (onLeaveApp, closeFullScreen,
     * onCloseBanner) produce no listener events.
     */
    private val adListener = object : BannerAdWithCodeListener {
        override fun onLoadSuccessed(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) { "onLoadSuccessed: $ids" }
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    bannerView?.creativeIdWithUnitId,
                )
            )
        }

        override fun onLoadFailedWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onLoadFailedWithCode: $ids, code: $code, message: $message" }
            // The SDK's numeric code and message are passed through, with no second error field.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, null, message))
        }

        override fun onLogImpression(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) { "onLogImpression: $ids" }
            showListener?.onNetworkImpression()
        }

        override fun onClick(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onClick: $ids" }
            showListener?.onClicked()
        }

        override fun onLeaveApp(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLeaveApp: $ids" }
        }

        override fun showFullScreen(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "showFullScreen: $ids" }
            // The SDK's full-screen callback is what reports the banner as shown to the show
            // listener.
            showListener?.onShowed()
        }

        override fun closeFullScreen(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "closeFullScreen: $ids" }
        }

        override fun onCloseBanner(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onCloseBanner: $ids" }
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
        // If load never built a view, there is nothing to release; view keeps its reference.
        bannerView?.release()
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "load" }
        val activity = activityWeakReference.get()

        if (activity == null) {
            // When the activity has been collected, load fails with MISSING_ACTIVITY before any
            // view is created.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null))
            return
        }

        bannerView = MBBannerView(activity).also { bannerView ->
            view = bannerView
            bannerView.init(
                when (bannerSize) {
                    // Phone, Tablet and any unlisted size all build the same size arguments; only
                    // Mrec differs, and width and height are always 0.
                    BannerSize.Phone -> MBBannerSize(3, 0, 0)
                    BannerSize.Tablet -> MBBannerSize(3, 0, 0)
                    BannerSize.Mrec -> MBBannerSize(2, 0, 0)
                    else -> MBBannerSize(3, 0, 0)
                },
                loadParams.placementId,
                loadParams.unitId,
            )
            // The listener is attached before either load call, so early callbacks are not lost.
            bannerView.setBannerAdListener(adListener)
            loadParams.bidToken?.let { bidToken ->
                XMediatorLogger.debug(Category.loggerCategory) { "loadFromBid" }
                // Using the bid token takes precedence over a plain load.
                bannerView.loadFromBid(bidToken)
            } ?: run {
                XMediatorLogger.debug(Category.loggerCategory) { "load without bid" }
                bannerView.load()
            }
        }
    }
}
