/*
 * Wraps a target as a no-argument function whose kind picks what to produce: a lookup or helper
 * call for kinds 0 to 3, 7 and 8, a message string for kinds 4 to 6, and a view change returning
 * Unit for any other kind.
 */
package app.dispatch

import android.support.v4.media.d_2
import app.util.showView
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.domain.capping.infrastructure.a_2
import com.drabenex.xmediator.core.infrastructure.dto.D0
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.google.android.gms.ads.rewarded.RewardedAd
import com.mbridge.msdk.out.MBridgeIds
import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.QuizActivity
import com.unity3d.ironsourceads.banner.BannerAdView
import com.weldedor.android.xmediator.core.api.BannerAds

// Produces the value selected by [kind] from [target].
class ThunkBridge(val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as RewardedAd).getOnPaidEventListener()
        1 -> Native.c(target as Native)
        2 -> a_2.b(target as D0)
        3 -> com.drabenex.xmediator.core.domain.segmentation.session.a_2.a(
            target as com.drabenex.xmediator.core.domain.initialization.session.c_2
        )
        // Kinds 4 and 5 embed the target through string templates, so kind 5 yields "onAdShow "
        // followed by the MBridgeIds object's toString output.
        4 -> "onBannerAdClicked: ${(target as BannerAdView).getAdInfo()}"
        5 -> "onAdShow ${target as MBridgeIds}"
        6 -> d_2.a(StringBuilder(), (target as PangleInterstitialC2SRender).g, ": onAdShowed")
        7 -> com.moloco.sdk.internal.ilrd.provider.a_2.d(target as com.moloco.sdk.internal.ilrd.provider.a_2)
        8 -> BannerAds.f(target as String)
        else -> {
            val noPosition = QuizActivity.NO_POSITION
            val activity = target as QuizActivity
            val containerAdQuiz = activity.binding.containerAdQuiz
            // The activity branch shows the quiz ad container and ends with Unit so the function
            // still returns a value.
            containerAdQuiz.showView()
            Unit
        }
    }
}
