/*
 * Lazily builds log messages, or runs one view action, from a captured receiver. The work happens
 * only when invoke is called. classId picks the branch, and the receiver must match that branch's
 * cast.
 */
package androidx.room

import android.support.v4.media.d_2
import com.mibefen.sdk.engine.InitializationFailureReason
import com.applovin.sdk.AppLovinSdkConfiguration
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity
import app.util.showView

class LazyLogSupplier(val receiver: Any?, val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val result: Any?
        when (classId) {
            0 -> result = InvalidationTracker.b(receiver as InvalidationTracker)
            1 -> result = com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.g.a(
                receiver as com.drabenex.xmediator.core.domain.capping.domain.entities.e_2
            )
            2 -> result = com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.h_2.b(
                receiver as com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.h_2
            )
            // The message includes the configuration's own toString output.
            3 -> result = "Applovin Sdk initialized with config: " + (receiver as AppLovinSdkConfiguration)
            4 -> result = "Segment custom properties are exceeded: " + (receiver as ArrayList<*>)
            5 -> result = d_2.a(StringBuilder(), (receiver as PangleRewardedAdapter).h, ": onAdDismissed")
            6 -> result = com.moloco.sdk.internal.publisher.u_2.g.a(receiver as com.moloco.sdk.internal.publisher.u_2)
            // This is the only branch with a side effect. It shows the onboarding settings
            // native-ad container and returns Unit instead of a message.
            7 -> {
                val activity = receiver as OnboardingActivity
                val container = activity.binding.settingNativeAdContainer
                showView(container)
                result = Unit
            }

            else -> result = "MibeFen SDK initialization failed: " +
                (receiver as InitializationFailureReason).getReadableHumanReason()
        }
        return result
    }
}
