/*
 * Forwards the Ogury interstitial's callbacks to the adapter's load and show listeners.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

/**
 * The adapter's listeners are read when each callback arrives, not when this object is built, so
 * listeners set later are still reached.
 */
internal class InterstitialListener(
    private val adapter: OguryInterstitialAdapter,
) : OguryInterstitialAdListener {
    /**
     * The flag is set once and never reset. After onAdLoaded has run once, every later onAdError
     * goes to the show listener, even if no show was requested.
     */
    private var loaded = false

    override fun onAdLoaded(ad: OguryInterstitialAd) {
        // The flag is set before onLoaded is called, so an error raised during that call already
        // counts as a show failure.
        loaded = true
        adapter.loadListener?.onLoaded()
    }

    override fun onAdImpression(ad: OguryInterstitialAd) {
        // A show is reported at the impression, not when the ad opens.
        adapter.showListener?.onShowed()
    }

    override fun onAdClicked(ad: OguryInterstitialAd) {
        adapter.showListener?.onClicked()
    }

    override fun onAdClosed(ad: OguryInterstitialAd) {
        adapter.showListener?.onDismissed()
    }

    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) {
        XMediatorLogger.debug(Category.oguryCategory) { "Interstitial error: $error" }
        // An error before the ad has loaded fails the load; after that it fails the show.
        if (loaded) {
            adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.message))
        } else {
            // This path runs only for an error before any successful load; the Ogury code and
            // message become a RequestFailed load error.
            adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.message))
        }
    }
}
