/*
 * Relays full-screen lifecycle events of a showing rewarded ad to GoogleRewardedAdapter2. Each
 * event is logged and then passed to the matching notify method with the adapter's logger.
 * showAd installs a new instance before every show.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedFullScreenCallback2(private val adapter: GoogleRewardedAdapter2) :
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
        // Only the SDK's error code goes into ShowFailed; no message is added.
        adapter.notifyFailedToShow(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.debug { "Called when an impression is recorded for an ad." }
        // The impression notice carries the load-time reportPaidEventEnabled flag along with the
        // logger.
        adapter.notifyNetworkImpression(adapter.logger, adapter.loadParams.reportPaidEventEnabled)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.debug { "Called when ad is shown." }
        adapter.notifyShowed(adapter.logger)
    }

}
