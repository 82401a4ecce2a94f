/*
 * Runs one of two no-argument actions chosen by caseId, with argument as the single captured
 * value. The cast in each branch fixes what argument must be, so a mismatched pairing throws
 * ClassCastException.
 */
package com.drabenex.xmediator.consent.infrastructure

import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import app.integration.AppsFlyerAdaptyListener

class DispatchFunction0(@JvmField val argument: Any?, @JvmField val caseId: Int) : Function0<Any?> {
    /**
     * Any caseId other than 9 falls into the final branch. That branch navigates from the splash
     * activity only when it is ready to navigate; otherwise it does nothing and returns Unit.
     */
    override fun invoke(): Any? = when (caseId) {
        // Reads MyApp.consentConfig and discards the value, then returns a new listener built for
        // the app.
        9 -> { MyApp.consentConfig; AppsFlyerAdaptyListener(argument as MyApp) }
        else -> { val activity = argument as SplashActivity; if (activity.readyToNavigate) activity.navigateNext(); Unit }
    }
}
