/*
 * Relays Google Mobile Ads full-screen events for an interstitial to the owning
 * InterstitialAdapterImpl. Each event is logged and then passed to the matching notify method
 * along with the adapter's own logger. Apart from the adapter reference, it holds no state.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class InterstitialFullScreenCallback(private val adapter: InterstitialAdapterImpl) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        adapter.logger.debug { "Ad WAS clicked." }
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.debug { "Called when fullscreen content is dismissed." }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.error { "onAdFailedToShowFullScreenContent: $adError" }
        // The SDK's numeric error code goes into ShowFailed, so the mediation layer receives the
        // network's reason for the failed show.
        adapter.notifyFailedToShow(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.debug { "Called when an impression is recorded for an ad." }
        adapter.notifyNetworkImpression(adapter.logger, adapter.loadParams.reportPaidEventEnabled)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.debug { "Called when ad is shown." }
        adapter.notifyShowed(adapter.logger)
    }

}
