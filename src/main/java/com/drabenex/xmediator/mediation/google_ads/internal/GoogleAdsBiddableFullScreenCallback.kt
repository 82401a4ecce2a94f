/*
 * Relays full-screen events of a bidding interstitial to GoogleAdsInterstitialBiddableAd, logging
 * each one and calling the matching notify method with the adapter's logger. The adapter attaches
 * it just before show and clears it on destroy.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class GoogleAdsBiddableFullScreenCallback(private val adapter: GoogleAdsInterstitialBiddableAd) :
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
        // Impressions here always pass false as the tracking flag, unlike the non-bidding
        // callback, which reads it from load parameters.
        adapter.notifyNetworkImpression(adapter.logger, false)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.debug { "onAdShowedFullScreenContent" }
        adapter.notifyShowed(adapter.logger)
    }
}
