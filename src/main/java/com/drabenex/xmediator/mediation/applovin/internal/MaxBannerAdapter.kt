/*
 * Exposes a banner already loaded by BannerAdLoader2 as a core BannerAdapter and delegates
 * listeners and destroy to its MaxBannerAd. load requests no ad; it reports success right away
 * using the creative and network of the loaded ad.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

internal class MaxBannerAdapter(params: BannerParams) : BannerAdapter {
    val bannerLoader: BannerAdLoader2 = params.banner

    /**
     * Copied once at construction, so later changes on the banner are not reflected here.
     */
    override var view: View? = bannerLoader.maxBanner.view

    /**
     * Also a one-time copy of the banner's value.
     */
    override var networkImpressionAware = bannerLoader.maxBanner.networkImpressionAware

    override fun destroy() =
        bannerLoader.maxBanner.destroy()

    override var loadListener: LoadableListener?
        get() = bannerLoader.maxBanner.loadListener
        set(listener) {
            bannerLoader.maxBanner.loadListener = listener
        }

    override var showListener: AdapterShowListener?
        get() = bannerLoader.maxBanner.showListener
        set(listener) {
            bannerLoader.maxBanner.showListener = listener
        }

    override fun load() {
        loadListener?.onLoaded(
            bannerLoader.loadedAd?.let {
                AdapterLoadInfo(
                    it.creativeId,
                    it.networkName
                )
            } ?: AdapterLoadInfo()
        )
    }
}
