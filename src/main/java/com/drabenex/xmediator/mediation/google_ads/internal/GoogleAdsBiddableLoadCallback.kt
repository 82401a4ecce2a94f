/*
 * Bridges Google's interstitial load callback to the coroutine suspended in
 * GoogleAdsInterstitialBiddableAd.requestNewAd. Each outcome is logged and resumes the
 * continuation with a pair. A success gives the ad and null, and a failure gives null and a
 * RequestFailed error carrying Google's code and message. The caller turns that pair into a bid or
 * an error.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class GoogleAdsBiddableLoadCallback(
    private val adapter: GoogleAdsInterstitialBiddableAd,
    private val continuation: SafeContinuation<Pair<InterstitialAd?, AdapterLoadError?>>
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        adapter.logger.info { "onAdFailedToLoad: ${error.message}" }
        val loadError = AdapterLoadError.RequestFailed(error.code, message = error.message)
        val result = Pair<InterstitialAd?, AdapterLoadError?>(null, loadError)
        continuation.resume(result)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        adapter.logger.info { "onAdLoaded: ${interstitialAd.responseInfo}" }
        val result = Pair<InterstitialAd?, AdapterLoadError?>(interstitialAd, null)
        continuation.resume(result)
    }
}
