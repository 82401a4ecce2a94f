/*
 * Wraps a Pangle banner that already won client-side bidding as a BannerAdapter. load reports the
 * win with the ad's price and signals loadListener. It then registers an interaction listener that
 * forwards clicks and dismissals to showListener, and finally exposes the SDK banner view. destroy
 * releases the Pangle ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

class PangleBannerC2SRender(
    private val bannerAd: PAGBannerAd
) : BannerAdapter {

    /**
     * Stays null until load runs. It is assigned after loadListener.onLoaded, so code reacting
     * inside onLoaded sees no view yet.
     */
    override var view: View? = null

    override var showListener: AdapterShowListener? = null

    override var networkImpressionAware: Boolean = false

    override var loadListener: LoadableListener? = null

    override fun destroy() = bannerAd.destroy()

    override fun load() {
        // A missing or non-Double price gives null, which is passed to win as is.
        val price = bannerAd.mediaExtraInfo["price"] as? Double
        bannerAd.win(price)
        loadListener?.onLoaded()
        bannerAd.setAdInteractionListener(object : PAGBannerAdInteractionListener {
            // Shows are only logged here, and showListener is not told about them.
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.loggerCategory) { "Pangle banner c2s shown" }
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.loggerCategory) { "Pangle banner c2s clicked" }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.loggerCategory) { "Pangle banner c2s closed" }
                showListener?.onDismissed()
            }
        })
        view = bannerAd.bannerView
    }
}
