/*
 * Lets one Function0 class stand for nine deferred callbacks; the opcode picks a branch, the
 * payload is cast to that branch's type, and invoke returns a helper result, a log message or
 * Unit.
 */
package androidx.navigation

import ads.logging.BannerTalneTixMonitor
import com.drabenex.xmediator.mediation.applovin.internal.H
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.alvolor.all.languages.translator.free.voice.translation.activities.history.HistoryActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.TalneTixViewModel

/** Produces one of several deferred results, chosen by [opcode]. */
class FailureCallback(@JvmField val payload: Any, @JvmField val opcode: Int) :
    Function0<Any?> {

    override fun invoke(): Any? =
        when (opcode) {
            0 -> NavDeepLink.e(payload as NavDeepLink)
            // The payload here is an Exception, handed to a_2.b.
            1 -> com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.a_2.b(payload as Exception)
            2 ->
                (payload as H).let { "${it.a()} onAdHidden" }
            // The payload is the user id itself, a String, placed into the message.
            3 -> (payload as String).let { userId -> "Updating user id to: $userId" }
            4 ->
                (payload as PangleRewardedAdapter).let { "${it.h}: onDestroy" }
            5 -> com.moloco.sdk.internal.publisher.nativead.d_2.a(
                payload as com.moloco.sdk.internal.publisher.nativead.d_2
            )
            6 ->
                TalneTixViewModel.a(payload as TalneTixViewModel)
            7 ->
                (payload as BannerTalneTixMonitor).let { monitor ->
                    "Failed to retrieve ad for ${monitor.adInfo.mediation}"
                }
            else -> {
                // Launches the history coroutine on the IO dispatcher.
                en.h_2.c(en.m0_2.a(ln.b_2.c), null, null, wh.c_2(payload as HistoryActivity, null), 3)
                // Opcodes outside 0 to 7 reach this branch, which needs a HistoryActivity payload
                // and returns Unit.
                Unit
            }
        }
}
