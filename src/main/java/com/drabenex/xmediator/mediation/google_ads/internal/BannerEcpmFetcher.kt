/*
 * Extracts a banner's eCPM from the view's response info through the primary path, the secondary
 * path and then the response-info search, and logs the result and duration.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdView

internal class BannerEcpmFetcher(
    private val calculator: EcpmCalculator,
    private val view: AdView?,
) {
    fun fetch(): CalculatedEcpm? = try {
        val start = System.currentTimeMillis()
        calculator.logger.log { "Extracting ECPM..." }

        // If the view or its response info is null, every step is skipped and the result is null
        // without an exception.
        val primary = view?.responseInfo?.let { calculator.ecpmFromPrimaryPath(it) }
        val fromSecondary = primary ?: view?.responseInfo?.let { calculator.ecpmFromSecondaryPath(it) }
        val fromResponseInfo = fromSecondary ?: view?.responseInfo?.let { calculator.searchResponseInfo(it) }
        val duration = System.currentTimeMillis() - start
        calculator.logger.log(BannerEcpmLogMessage(fromResponseInfo, duration))
        fromResponseInfo
    } catch (e: Exception) {
        calculator.logger.logError { "Error while extracting ECPM from Banner ad $view: $e" }
        null
    }
}
