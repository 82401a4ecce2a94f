/*
 * Exposes a BiddableBannerAd as a banner adapter. Listeners, the view and the impression flag
 * forward straight to that ad, so both objects share one state. load requests nothing; it checks
 * that the earlier bid is still usable and reports the outcome through the load listener. With a
 * bid store, the placement entry must still be removable and the view must have no parent.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BannerAdapterWrapper(
    private val placementId: String,
    private val adNetworkName: String?,
    private val biddableAd: BiddableBannerAd,
    private val bidStore: GoogleAdsBannerBidCache?,
) : BannerAdapter {

    /**
     * The wrapper keeps no state of its own, so destroying the wrapped ad is enough.
     */
    override fun destroy() {
        biddableAd.destroy()
    }

    override var loadListener: LoadableListener?
        get() = biddableAd.loadListener
        set(value) {
            biddableAd.loadListener = value
        }

    override var networkImpressionAware: Boolean
        get() = biddableAd.networkImpressionAware
        set(value) {
            biddableAd.networkImpressionAware = value
        }

    override var showListener: AdapterShowListener?
        get() = biddableAd.showListener
        set(value) {
            biddableAd.showListener = value
        }

    override var view: View?
        get() = biddableAd.view
        set(value) {
            biddableAd.view = value
        }

    override fun load() {
        if (bidStore != null) {
            // A false result from remove is reported as ALREADY_USED, so a second load for the
            // same placement fails.
            if (!bidStore.cache.remove(placementId)) {
                biddableAd.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_USED", null))
                return
            }
        }

        // The view stays null unless getBids or a cache hit set it, so it is null when no ad was
        // obtained.
        val biddableAdView = biddableAd.view
        if (biddableAdView == null) {
            XMediatorLogger.error(Category(GoogleAdsCategories.C2S_CATEGORY)) { "Banner biddable ad view is null." }

            biddableAd.loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
            return
        }

        // Android views cannot be added to a second parent. This check runs only when a store
        // exists.
        if (bidStore != null && biddableAdView.parent != null) {
            XMediatorLogger.warning(Category(GoogleAdsCategories.C2S_CATEGORY)) { "Attempted to show already attached banner." }

            biddableAd.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_ATTACHED", null))
            return
        }

        // Only the network name is reported; the other load-info fields stay null.
        biddableAd.loadListener?.onLoaded(AdapterLoadInfo(null, adNetworkName))
    }
}
