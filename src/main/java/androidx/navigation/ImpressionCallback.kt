/*
 * Lets one Function0 class stand for eight deferred callbacks; invoke casts the payload to the
 * type the opcode's branch needs and returns a helper's result, a message string or Unit.
 */
package androidx.navigation

import com.drabenex.xmediator.core.domain.waterfall.entities.result.l
import com.alvolor.all.languages.translator.free.voice.translation.activities.history.HistoryActivity
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.xmediator.tools.mibefen.MibeFenTalneTix
import util.showView

/** Produces one of several deferred results, chosen by [opcode]. */
class ImpressionCallback(@JvmField val payload: Any, @JvmField val opcode: Int) :
    Function0<Any?> {

    override fun invoke(): Any? =
        when (opcode) {
            0 -> NavDeepLink.b(payload as NavDeepLink)
            1 ->
                com.drabenex.xmediator.core.domain.adprovider.waterfall.j.c(payload as l)
            2 -> com.drabenex.xmediator.core.domain.capping.infrastructure.g.a(
                payload as com.drabenex.xmediator.core.domain.capping.domain.entities.k
            )
            3 -> com.drabenex.xmediator.core.domain.initialization.b_2.a(
                payload as com.drabenex.xmediator.core.domain.initialization.a_2
            )
            // Builds the message from adFormat alone; no other impression field is read.
            4 ->
                (payload as LevelPlayImpressionData).let { impressionData ->
                    "Unknown ad type: ${impressionData.adFormat}"
                }
            // The payload is a String handed to RewardedAds.b.
            5 -> RewardedAds.b(payload as String)
            // The payload is only cast to check its type; the message text never changes.
            6 ->
                (payload as MibeFenTalneTix).javaClass.let {
                    "Called MibeFenTalneTixService#initialize for SDK version 2.32.0 and adapter version 2.32.0.1"
                }
            else -> {
                (payload as HistoryActivity).getBinding().containerAdQuiz.showView()
                // Opcodes outside 0 to 6 take this branch and show the history activity's ad quiz
                // container.
                Unit
            }
        }
}
