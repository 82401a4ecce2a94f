/*
 * Estimates a loaded interstitial's eCPM on the IO dispatcher, then reports the load with its
 * response info and that value, or with null when no estimate exists.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GoogleAdsInterstitialAdapter.notifyWithReportedEcpm(interstitialAd: InterstitialAd) {
    withContext(Dispatchers.IO) {
        EcpmCalculation(ecpmCalculator, interstitialAd).calculate()
    }
        .let { ecpm ->
            notifyLoaded(interstitialAd.responseInfo, logger, ecpm)
        }
}
