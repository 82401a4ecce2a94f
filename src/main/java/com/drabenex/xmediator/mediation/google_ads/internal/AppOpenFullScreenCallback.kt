/*
 * Relays the full-screen events of a Google app open ad to the mediation layer through the notify
 * helpers, logging each one with the adapter's logger. GoogleAppOpenAdapter installs an instance
 * only right before showing, so these callbacks start only after a show request.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class AppOpenFullScreenCallback(
    private val adapter: GoogleAppOpenAdapter,
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        adapter.logger.log { "App open - clicked" }
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.log { "App open - dismissed" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.logMessage { "App open - show failed. Reason: $adError" }
        // The Google error code becomes the show failure reason, and the full AdError text goes
        // only to the log.
        adapter.notifyFailedToShow(
            AdapterShowError.ShowFailed(adError.code),
            adapter.logger,
        )
    }

    override fun onAdImpression() {
        adapter.logger.log { "Ad impression" }
        // The load parameters' networkImpressionAware flag is passed along, so
        // notifyNetworkImpression decides whether this impression counts as the network
        // impression.
        adapter.notifyNetworkImpression(adapter.logger, adapter.loadParams.reportPaidEventEnabled)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.log { "App open - showed" }
        adapter.notifyShowed(adapter.logger)
    }
}
