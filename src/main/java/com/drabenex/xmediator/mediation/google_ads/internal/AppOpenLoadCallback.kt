/*
 * Handles the Google app-open load result for GoogleAppOpenAdapter. A failure becomes
 * RequestFailed with the SDK's code and message. A loaded ad is stored on the adapter before the
 * load is reported, and when fetchEcpm is set, the report waits for an eCPM computed off the main
 * thread.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AppOpenLoadCallback(private val adapter: GoogleAppOpenAdapter) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        adapter.logger.info { "$adapter failed to load: ${error.message}" }
        adapter.notifyFailedToLoad(
            AdapterLoadError.RequestFailed(error.code, message = error.message),
            adapter.logger,
        )
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        adapter.appOpenAd = ad
        adapter.logger.info { "Ad loaded: $ad" }

        if (!adapter.loadParams.fetchEcpm) {
            adapter.notifyLoaded(ad.responseInfo, adapter.logger, null)
        } else {
            // The eCPM is computed on a background dispatcher and reported with the load.
            val calculatorScope = CoroutineScope(Dispatchers.Main)
            // The scope is kept on the adapter so it stays reachable after this callback returns.
            adapter.job = calculatorScope
            calculatorScope.launch {
                val result = withContext(Dispatchers.Default) {
                    // The calculation runs on Dispatchers.Default, and the coroutine then resumes
                    // on Main to notify.
                    AppOpenEcpmFetcher(adapter.ecpmCalculator, ad).fetch()
                }
                // This re-reads adapter.appOpenAd instead of ad, so responseInfo is null if the
                // adapter's ad was cleared in the meantime. A null result reports no eCPM value.
                adapter.notifyLoaded(adapter.appOpenAd?.responseInfo, adapter.logger, result?.value)
            }
        }
    }

}
