/*
 * Extracts a loaded app-open ad's eCPM by trying the calculator's primary path, then its secondary
 * path, then its response-info search, and logs the result with the elapsed time.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenEcpmFetcher(
    private val calculator: EcpmCalculator,
    private val ad: AppOpenAd,
) {
    fun fetch(): CalculatedEcpm? = try {
        val start = System.currentTimeMillis()
        calculator.logger.log { "Extracting ECPM..." }
        val ecpm = calculator.ecpmFromPrimaryPath(ad.responseInfo) ?: calculator.ecpmFromSecondaryPath(ad.responseInfo)
        ?: calculator.searchResponseInfo(ad.responseInfo)

        val duration = System.currentTimeMillis() - start
        calculator.logger.log(AppOpenEcpmLogMessage(ecpm, duration))

        ecpm
    } catch (e: Exception) {
        // The response-info search has no catch of its own, so its exceptions end up here and
        // yield null.
        calculator.logger.logError { "Error while extracting ECPM from AppOpenAd (${ad}): $e" }
        null
    }
}
