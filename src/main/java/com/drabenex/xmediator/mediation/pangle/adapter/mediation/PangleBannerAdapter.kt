/*
 * Loads a Pangle banner for a placement, sized from the mediator's BannerSize, and exposes the
 * SDK's banner view. load starts an asynchronous request. On success, an interaction listener is
 * attached that passes clicks and dismissals to showListener, the ad and its view are stored, and
 * loadListener is notified. On error, the SDK code and message go to loadListener as a
 * RequestFailed error. destroy releases the stored ad and clears the exposed view.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.mediationLoggerCategory

internal class PangleBannerAdapter(
    private val pangleLoadParams: PangleLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Stays false here, and onAdShowed below only logs, so this adapter never reports a showed
     * event to showListener.
     */
    override var networkImpressionAware: Boolean = false
    /**
     * Null until a load succeeds. It then holds the ad's bannerView, and destroy sets it back to
     * null.
     */
    override var view: View? = null
    /**
     * Kept only so that destroy can release the loaded ad. It stays null if loading failed or has
     * not finished.
     */
    private var bannerAd: PAGBannerAd? = null

    override fun load() {
        XMediatorLogger.debug(Category.mediationLoggerCategory) { "load()" }
        PAGBannerAd.loadAd(
            pangleLoadParams.placementId,
            PAGBannerRequest(PAGBannerSize(bannerSize.width, bannerSize.height)),
            object : PAGBannerAdLoadListener {

                override fun onAdLoaded(ad: PAGBannerAd) {
                    XMediatorLogger.info(Category.mediationLoggerCategory) { "onLoaded()" }
                    ad.setAdInteractionListener(object : PAGBannerAdInteractionListener {
                        // Only logged. showListener is not told about the impression.
                        override fun onAdShowed() {
                            XMediatorLogger.debug(Category.mediationLoggerCategory) { "onShowed()" }
                        }

                        override fun onAdClicked() {
                            XMediatorLogger.debug(Category.mediationLoggerCategory) { "onClicked()" }
                            showListener?.onClicked()
                        }

                        override fun onAdDismissed() {
                            XMediatorLogger.debug(Category.mediationLoggerCategory) { "onDismissed()" }
                            showListener?.onDismissed()
                        }
                    })
                    view = ad.bannerView
                    bannerAd = ad
                    loadListener?.onLoaded()
                }

                override fun onError(code: Int, message: String?) {
                    XMediatorLogger.warning(Category.mediationLoggerCategory) { "onFailedToLoad($code, message: $message)" }
                    // The SDK's numeric code and nullable message are forwarded as they are.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, message = message))
                }

            }
        )
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.mediationLoggerCategory) { "destroy()" }
        // The safe call makes destroy a no-op for the ad when no load has succeeded. The view is
        // cleared either way.
        bannerAd?.destroy()
        view = null
    }
}
