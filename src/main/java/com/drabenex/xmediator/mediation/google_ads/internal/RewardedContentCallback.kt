/*
 * Relays full-screen rewarded ad events from the Google SDK to the owning GoogleRewardedAdapter,
 * logging each event through the adapter's logger first. GoogleRewardedAdapter attaches this
 * callback only when show is requested.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedContentCallback(private val adapter: GoogleRewardedAdapter): FullScreenContentCallback() {

    override fun onAdClicked() {
        adapter.logger.log { "onAdClicked" }
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.log { "onAdDismissedFullScreenContent" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.logError { "onAdFailedToShowFullScreenContent: $adError" }
        // The show error keeps only the SDK error code; the full AdError appears only in the log.
        adapter.notifyFailedToShow(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.log { "onAdImpression" }
        // Impressions from the SDK are never counted as auto-refreshed.
        adapter.notifyNetworkImpression(adapter.logger, false)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.log { "onAdShowedFullScreenContent" }
        adapter.notifyShowed(adapter.logger)
    }

}
