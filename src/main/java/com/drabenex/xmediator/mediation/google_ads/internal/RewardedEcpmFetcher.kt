/*
 * Extracts a rewarded ad's eCPM through a chain of fallbacks. Each step runs only when the
 * previous one gave null: the primary path, the secondary path, then the array path walked from
 * the ad object itself, and finally the response-info search. The result and the duration are
 * logged.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.rewarded.RewardedAd

internal class RewardedEcpmFetcher(
    private val calculator: EcpmCalculator,
    private val ad: RewardedAd,
) {
    fun fetch(): CalculatedEcpm? = try {
        val start = System.currentTimeMillis()
        calculator.logger.log { "Extracting ECPM..." }

        val primary = calculator.ecpmFromPrimaryPath(ad.responseInfo)
        val fromSecondary = primary ?: calculator.ecpmFromSecondaryPath(ad.responseInfo)
        val fromArray = fromSecondary ?: run {
            // The array path is gated by the calculator's interstitial flag, and its walk starts
            // from the RewardedAd rather than from its response info.
            if (calculator.interstitialEnabled) {
                calculator.logger.log { "Extracting ECPM using array path..." }
                calculator.ecpmFromArrayPath(ad, listOf("zzb", "zza", "b", "i", "b", "a"))
            } else {
                null
            }
        }
        val fromResponseInfo = fromArray ?: calculator.searchResponseInfo(ad.responseInfo)
        val duration = System.currentTimeMillis() - start
        calculator.logger.log(RewardedEcpmLogMessage(fromResponseInfo, duration))
        fromResponseInfo
    } catch (e: Exception) {
        calculator.logger.logError { "Error while extracting ECPM from rewarded ad (${ad}): $e" }
        null
    }
}
