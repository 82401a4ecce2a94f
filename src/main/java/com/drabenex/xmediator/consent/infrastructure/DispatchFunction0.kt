/*
 * Runs one of several unrelated no-argument actions chosen by caseId, with argument as the single
 * captured value. The cast in each branch fixes what argument must be, so a mismatched pairing
 * throws ClassCastException. (Cases 1 to 5 and 8 read members that no built class or served
 * library holds; they are left out.)
 */
package com.drabenex.xmediator.consent.infrastructure

import android.content.Context
import com.drabenex.xmediator.mediation.google_ads.internal.describeLoaded
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import com.unity3d.mediation.LevelPlayAdError
import app.integration.AppsFlyerAdaptyListener

// Several small lambda bodies merged into one class; caseId selects which one runs.
class DispatchFunction0(@JvmField val argument: Any?, @JvmField val caseId: Int) : Function0<Any?> {
    /**
     * Any other caseId (the splash screen passes 10) falls into the final branch. That branch
     * navigates from the splash activity only when it is ready to navigate; otherwise it does
     * nothing and returns Unit.
     */
    override fun invoke(): Any? = when (caseId) {
        // Opens the same package-named preferences file that DefaultConsentReader.preferences
        // opens.
        0 -> { val reader = argument as DefaultConsentReader; reader.application.applicationContext.getSharedPreferences(reader.application.applicationContext.packageName + "_preferences", Context.MODE_PRIVATE) }
        6 -> describeLoaded((argument as InterstitialAd).responseInfo)
        // The error is appended through its toString.
        7 -> "#Rewarded onAdLoadFailed: " + (argument as LevelPlayAdError)
        // Reads MyApp.consentConfig and discards the value, then returns a new listener built for
        // the app.
        9 -> { MyApp.consentConfig; AppsFlyerAdaptyListener(argument as MyApp) }
        else -> { val activity = argument as SplashActivity; if (activity.readyToNavigate) activity.navigateNext(); Unit }
    }
}
