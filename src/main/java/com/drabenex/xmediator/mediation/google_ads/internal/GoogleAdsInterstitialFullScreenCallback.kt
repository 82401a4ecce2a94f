/*
 * Relays full-screen events from a shown interstitial to the owning GoogleAdsInterstitialAdapter,
 * logging each one and calling the matching notify method with the adapter's logger. The adapter
 * attaches an instance in showAd just before show, so these events belong to the ad shown there.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class GoogleAdsInterstitialFullScreenCallback(private val adapter: GoogleAdsInterstitialAdapter) :
    FullScreenContentCallback() {
    override fun onAdClicked() {
        adapter.logger.debug { "onAdClicked" }
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.debug { "onAdDismissedFullScreenContent" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.error { "onAdFailedToShowFullScreenContent: ${adError.message}" }
        // Google's error code is kept; its message is only logged.
        adapter.notifyFailedToShow(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.debug { "onAdImpression" }
        // Whether the impression is tracked follows the load parameters' trackNetworkImpression
        // flag.
        adapter.notifyNetworkImpression(adapter.logger, adapter.loadParams.reportPaidEventEnabled)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.debug { "onAdShowedFullScreenContent" }
        adapter.notifyShowed(adapter.logger)
    }
}
