/*
 * Exposes a MaxBannerAd as a mediation BannerAdapter. Listener properties are proxied straight to
 * the banner. load() turns the banner's callback into AdapterLoadInfo for the loadListener and
 * refreshes the exposed view.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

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
        banner.load(
            object : MaxBannerAd.BannerLoadCallback {
                override fun onLoaded(ad: MaxAd) {
                    // Uses the same metadata as the native adapter: reported_ecpm comes from the
                    // price MAX reports.
                    loadListener?.onLoaded(
                        AdapterLoadInfo(
                            creativeId = ad.creativeId,
                            networkName = ad.networkName,
                            metaData = mapOf(
                                "reported_ecpm" to ad.getPrice()
                            )
                        )
                    )
                    // This runs after onLoaded returns, so the listener still sees the previous
                    // view during its callback.
                    view = banner.view
                }

                override fun onFailed(error: AdapterLoadError.RequestFailed) {
                    // The banner's RequestFailed error is forwarded as is.
                    loadListener?.onFailedToLoad(error)
                }
            }
        )
    }
}
