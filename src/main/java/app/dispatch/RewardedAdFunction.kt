/*
 * Adapts three unrelated callbacks to one single-argument function. The operation code fixed at
 * construction decides how the captured object and the argument are cast and used. Code 0 and any
 * code other than 0 or 1 delegate to helper functions. Code 1 starts a Pangle rewarded ad load
 * keyed by the adapter's bid ID and returns Unit.
 */
package app.dispatch

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.`PangleRewardedC2SAdapter$loadListener$1`
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import androidx.compose.runtime.DisposableEffectScope
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2
import p.haeg.adnetwork.de_2

/** Runs the action selected by [operation] on the captured [expected] object and the argument. */
class RewardedAdFunction(val expected: Any, val operation: Int)
    : Function1<Any?, Any?> {

    /**
     * Each branch casts both values to the types its code assumes, so a mismatched pairing of code
     * and objects throws ClassCastException.
     */
    override fun invoke(checked: Any?): Any? {
        when(operation) {
            0 -> return de_2.a(
                expected as RewardedAd,
                checked as OnPaidEventListener,
            )
            1 -> {
                val continuation = checked as SafeContinuation
                val adapter = expected as PangleRewardedC2SAdapter
                // The load outcome is delivered later to the listener, which is built with this
                // continuation and adapter; this call returns Unit as soon as the load is
                // requested.
                PAGRewardedAd.loadAd(
                    adapter.a.bidID,
                    PAGRewardedRequest(),
                    `PangleRewardedC2SAdapter$loadListener$1`(continuation, adapter)
                )
                return Unit
            }
            else -> return a_2.a(expected as h_2, checked as DisposableEffectScope)
        }
    }
}
