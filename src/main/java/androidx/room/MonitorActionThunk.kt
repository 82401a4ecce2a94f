/*
 * Deferred actions chosen by classId and run against a captured receiver when invoke is called.
 * Most branches forward the receiver to a static helper or build a log string. Case 6 decides how
 * onboarding ends, based on the activity's current flow and the premium status.
 */
package androidx.room

import android.os.strictmode.Violation
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.b_2
import com.drabenex.xmediator.mediation.applovin.internal.H
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showInterstitialAd
import ads.logging.RewardedTalneTixMonitor
import app.util.isPremium
import onboarding.FlowType

/**
 * The receiver must match the cast in the branch that classId selects, or invoke throws
 * ClassCastException.
 */
class MonitorActionThunk(val receiver: Any?, val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val result: Any?
        when (classId) {
            0 -> result = RoomDatabase.d(receiver as Runnable)
            1 -> result = b_2.a(receiver as TalneTixServiceConfiguration)
            2 -> result = com.drabenex.xmediator.core.domain.initialization.j.a(
                receiver as com.drabenex.xmediator.core.domain.initialization.entities.e_2
            )
            3 -> result = com.drabenex.xmediator.core.domain.strictmode.a_2.b(receiver as Violation)
            4 -> result = com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.h_2.a(receiver as ArrayList<*>)
            5 -> result = "${(receiver as H).a()} onAdDisplayed"
            6 -> {
                val activity = receiver as OnboardingActivity
                // TEST1, TEST3, TEST4 and TEST6 finish onboarding at once. TEST2 and TEST5 go
                // through the check below. Any other flow does nothing.
                when (activity.currentFlow) {
                    FlowType.TEST1 -> activity.completeOnboarding()
                    // These flows show an interstitial first unless the user is premium
                    FlowType.TEST2, FlowType.TEST5 -> if (!isPremium(activity)) {
                        // Under the "onboarding_complete" placement, completeOnboarding is not
                        // called directly on this path.
                        showInterstitialAd(
                            activity,
                            "onboarding_complete",
                            com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.l(activity, 6)
                        )
                    } else {
                        activity.completeOnboarding()
                    }
                    FlowType.TEST3, FlowType.TEST4, FlowType.TEST6 -> activity.completeOnboarding()
                    else -> Unit
                }
                result = Unit
            }
            else -> result = "Starting to monitor rewarded ad: " + (receiver as RewardedTalneTixMonitor).adInfo
        }
        return result
    }
}
