/*
 * Pairs one captured object with a case number in a zero-argument function whose invoke builds a
 * log text, or in the last case an iterator, only when called.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter
import com.vungle.ads.VungleError

/**
 * Deferred value supplier; [caseIndex] selects which value is built from [captured].
 */
class SwitchingThunk(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        val bound = captured
        val index = caseIndex
        // The case number decides the cast; a mismatched type throws ClassCastException at invoke
        // time, not at construction.
        return when (index) {
            0 -> Banner.describeAdapterRejected(bound as BannerAdapter)
            1 -> RefreshTimer.resumedMessage(bound as RefreshTimer)
            2 -> Fullscreen.calledLoadLogMessage(bound as Fullscreen)
            3 -> "Banner onDestroy zoneId: " + (bound as AppLovinBannerAdapter).loadParams.zoneId
            4 -> "Interstitial onError placement " + (bound as FacebookInterstitialAdapter).loadParams.placementId + " with fail to show false"
            5 -> (bound as GoogleAdsNativeAdapter).formatLog("Ad Opened")
            // For example, a captured "x" gives "CL throwing CNF : x".
            6 -> "CL throwing CNF : " + (bound as String)
            7 -> {
                // Any index outside 0 to 7, negatives included, reaches the else branch, which
                // expects an Array and returns its iterator instead of text.
                val error = bound as VungleError
                "Banner.ShowOnError: Code " + error.code + " - " + error.errorMessage
            }
            else -> (bound as Array<*>).iterator()
        }
    }
}
