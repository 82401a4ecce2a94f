/*
 * Packs many small deferred computations into one Function0: kind picks the computation and target
 * is the single value it works on. Most branches build a log or error string, while kind 7 hides a
 * view and returns Unit. Each branch casts target to the type it expects, so the caller must pair
 * kind and target correctly or invoke throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.native_.NativeViewInflater
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitErrorFormatter
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter
import com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu.SideMenuActivity
import utils.hide

internal class LazyValueProvider(
    private val target: Any?,
    private val kind: Int
) : Function0<Any?> {
    /**
     * Nothing is evaluated when the object is built; the cast and formatting run on each invoke.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as BannerShowListener).networkImpressionMessage()
        1 -> NativeViewInflater.describeError(target as Throwable)
        2 -> AppExitErrorFormatter.describeException(target as Exception)
        3 -> "Interstitial call destroy placement ${(target as FacebookInterstitialAdapter).loadParams.placementId}"
        4 -> (target as GoogleAdsNativeAdapter).formatLog("Ad Swipe Gesture Clicked")
        5 -> "onAdFetchSuccessful placementId:${(target as InMobiBannerAdapter).loadParams.placementId}"
        6 -> "InterceptingClassLoader class: ${target as String}"
        7 -> {
            (target as SideMenuActivity).binding.containerAdConversation.hide()
            Unit
        }
        else -> "Unknown mediation: ${(target as TalneTixMediation).name}, returning none"
    }
}
