/*
 * Forwards the full-screen events of a displayed rewarded ad to the owning adapter's notify
 * methods and logs each one. It is attached in AdMobRewardedAdapter.showAd, so every event here
 * belongs to the display started there.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedFullScreenCallback(
    private val adapter: AdMobRewardedAdapter
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        adapter.logger.log { "Ad clicked" }
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.log { "Ad dismissed" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.logError { "Ad failed to show: $adError" }
        // Only the SDK error code is forwarded; the full error appears only in the log line above.
        adapter.notifyFailedToShow(
            AdapterShowError.ShowFailed(
                adError.code
            ), adapter.logger
        )
    }

    override fun onAdImpression() {
        adapter.logger.log { "Ad impression" }
        // The usePaidEvents load parameter is passed along with the impression so the notify call
        // can take it into account.
        adapter.notifyNetworkImpression(
            adapter.logger,
            adapter.loadParams.reportPaidEventEnabled
        )
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.log { "Ad showed" }
        adapter.notifyShowed(adapter.logger)
    }
}
