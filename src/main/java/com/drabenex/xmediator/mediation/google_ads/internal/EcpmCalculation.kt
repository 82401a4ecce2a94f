/*
 * Estimates the eCPM of a loaded interstitial by trying four calculator paths in order, then logs
 * the result and the time taken.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.jvm.internal.Ref

internal class EcpmCalculation(
    private val calculator: EcpmCalculator,
    private val interstitialAd: InterstitialAd,
) {
    fun calculate(): Float? {
        // Held in a Ref so that EcpmLogMessage reads the final value when the log text is built.
        val ecpm = Ref.ObjectRef<Float?>()
        try {
            val start = System.currentTimeMillis()
            calculator.logger.info { "Starting calculation of ecpm:" }
            ecpm.element = calculator.ecpmFromPrimaryPath(interstitialAd.responseInfo)?.value
            // Each later path runs only while nothing has been found, so if the primary path gives
            // null and the secondary gives 1.5f, the result is 1.5f and the last two paths are
            // skipped.
            if (ecpm.element == null) {
                ecpm.element = calculator.ecpmFromSecondaryPath(interstitialAd.responseInfo)?.value
            }
            if (ecpm.element == null) {
                ecpm.element = calculator.ecpmOfInterstitial(interstitialAd)?.value
            }
            if (ecpm.element == null) {
                ecpm.element = calculator.searchResponseInfo(interstitialAd.responseInfo)?.value
            }
            val duration = System.currentTimeMillis() - start
            calculator.logger.info(EcpmLogMessage(ecpm, duration))
        } catch (ex: Exception) {
            // Any exception discards a partial result, and the method returns null.
            calculator.logger.error { "Could not estimate ecpm. Interstitial class is: " + interstitialAd.javaClass.name + ". Error: " + ex.message }
            ecpm.element = null
        }
        return ecpm.element
    }
}
