/*
 * Picks its behavior from kind. For kind 0, a Success starts InterstitialAd.load with the built
 * AdRequest and the adapter's loadCallback, while an Error is reported as a load failure. Any
 * other kind passes the value to BannerAd.handleImpressionResult. The casts are unchecked, so a
 * target or value of the wrong type throws ClassCastException.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.weldedor.android.xmediator.core.banner.BannerAd

/**
 * Single-argument callback: kind 0 handles the request built for an interstitial adapter,
 * any other kind forwards an impression result to its banner.
 */
internal class ResultCallback2(
    private val target: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Precondition for kind 0: the value is an Either and the target is a
                // GoogleAdsInterstitialAdapter.
                val result = value as Either<*, *>
                val adapter = target as GoogleAdsInterstitialAdapter
                // The result of the chosen branch is returned as the callback's result.
                return when (result) {
                    is Either.Success -> InterstitialAd.load(
                        resolveContext(adapter.loadParams, adapter.activityRef, adapter.applicationContext),
                        adapter.loadParams.adUnitId,
                        result.value as AdRequest,
                        adapter.loadCallback
                    )
                    is Either.Error -> adapter.notifyFailedToLoad(result.error as AdapterLoadError, adapter.logger)
                }
            }
            else -> return BannerAd.handleImpressionResult(target as BannerAd, value as ImpressionResult)
        }
    }
}
