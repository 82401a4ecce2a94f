/*
 * Wraps a Google Ads interstitial that was already won by bidding, so that the mediation layer can
 * use it as an InterstitialAdapter. Readiness, showing, destruction and the show listener are
 * passed straight to the biddable ad. onLoad makes no request of its own: it only reports whether
 * the held ad is still ready. When a response cache is given, it also lets each placement's bid
 * response be used just once.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BiddableInterstitialAdapter(
    private val placementId: String,
    private val biddableAd: GoogleAdsInterstitialBiddableAd,
    private val adUnitId: String?,
    private val usageRegistry: GoogleAdsBidResponseCache?
) : InterstitialAdapter() {

    override fun onDestroy() {
        biddableAd.destroy()
    }

    override var showListener: AdapterShowListener?
        get() = biddableAd.showListener
        set(value) {
            biddableAd.showListener = value
        }

    override fun onLoad() {
        // A bid response may only be used once; a missing cache entry means it was already consumed.
        if (usageRegistry != null && usageRegistry.cache.get(placementId) == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_USED"))
            return
        }

        if (biddableAd.isReady()) {
            loadListener?.onLoaded(AdapterLoadInfo(networkName = adUnitId))
        } else {
            XMediatorLogger.error(Category(GoogleAdsCategories.C2S_CATEGORY)) { "Bid has expired, ad will be unable to show from now on." }
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }
        // The entry is removed whether the load succeeded or failed, so a second onLoad for the
        // same placementId always fails with ALREADY_USED.
        usageRegistry?.cache?.remove(placementId)
    }

    override fun isReady(): Boolean = biddableAd.isReady()

    override fun showAd(activity: Activity) {
        biddableAd.show(activity)
    }
}
