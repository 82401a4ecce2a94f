/*
 * Runs one of several unrelated no-argument actions chosen by caseId, with argument as the single
 * captured value. The cast in each branch fixes what argument must be, so a mismatched pairing
 * throws ClassCastException.
 */
package com.drabenex.xmediator.consent.infrastructure

import android.content.Context
import androidx.compose.runtime.MutableState
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryS
import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.waterfall.actions.DelayedAction
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import com.unity3d.mediation.LevelPlayAdError
import app.integration.AppsFlyerAdaptyListener

// Several small lambda bodies merged into one class; caseId selects which one runs.
class DispatchFunction0(@JvmField val argument: Any?, @JvmField val caseId: Int) : Function0<Any?> {
    /**
     * Any caseId above 9 falls into the final branch. That branch navigates from the splash
     * activity only when it is ready to navigate; otherwise it does nothing and returns Unit.
     */
    override fun invoke(): Any? = when (caseId) {
        // Opens the same package-named preferences file that DefaultConsentReader.preferences
        // opens.
        0 -> { val reader = argument as DefaultConsentReader; reader.application.applicationContext.getSharedPreferences(reader.application.applicationContext.packageName + "_preferences", Context.MODE_PRIVATE) }
        1 -> AdRepositoryS.logMessage(argument as String)
        2 -> AppVisibilityAwareTimer.ScheduleLambda.triggeringMessage(argument as AppVisibilityAwareTimer)
        3 -> NativeAd.logMessage(argument as NativeAd)
        4 -> DelayedAction.Timing.logMessage(argument as kotlin.time.b_2)
        5 -> DataStoreWaterfallCache.exceptionMessage(argument as Exception)
        6 -> GoogleAdCallbacksKt.describeLoaded((argument as InterstitialAd).responseInfo)
        // The error is appended through its toString.
        7 -> "#Rewarded onAdLoadFailed: " + (argument as LevelPlayAdError)
        8 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2.a(argument as MutableState<*>)
        // Reads MyApp.consentConfig and discards the value, then returns a new listener built for
        // the app.
        9 -> { MyApp.consentConfig; AppsFlyerAdaptyListener(argument as MyApp) }
        else -> { SplashActivity.defaultCode; val activity = argument as SplashActivity; if (activity.readyToNavigate) activity.navigateNext(); Unit }
    }
}
