/*
 * Estimates the eCPM of a loaded interstitial by trying four calculator paths in order, then logs
 * the result and the time taken.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import app.dispatch.LazyResultFunction
import com.drabenex.xmediator.core.di.ProviderSwitchF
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
            calculator.logger.info(ProviderSwitchF(3))
            ecpm.element = calculator.ecpmFromPrimaryPath(interstitialAd.responseInfo)
            // Each later path runs only while nothing has been found, so if the primary path gives
            // null and the secondary gives 1.5f, the result is 1.5f and the last two paths are
            // skipped.
            if (ecpm.element == null) {
                ecpm.element = calculator.ecpmFromSecondaryPath(interstitialAd.responseInfo)
            }
            if (ecpm.element == null) {
                ecpm.element = calculator.ecpmOfInterstitial(interstitialAd)
            }
            if (ecpm.element == null) {
                ecpm.element = calculator.searchResponseInfo(interstitialAd.responseInfo)
            }
            val duration = System.currentTimeMillis() - start
            calculator.logger.info(EcpmLogMessage(ecpm, duration))
        } catch (ex: Exception) {
            // Any exception discards a partial result, and the method returns null.
            calculator.logger.error(LazyResultFunction(3, interstitialAd, ex))
            ecpm.element = null
        }
        return ecpm.element
    }
}
