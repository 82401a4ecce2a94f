/*
 * A callback whose classId picks one of three conversions. It forwards a NavOptionsBuilder to
 * NavControllerImpl.l, or returns an iterator over a Sequence. Otherwise it passes
 * "rewarded_countdown_timer" and a SemanticsPropertyReceiver to a_2.a.
 */
package androidx.navigation.internal

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavOptionsBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2

class NavOptionsLambda(val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? =
        when (classId) {
            0 -> NavControllerImpl.l(arg as NavOptionsBuilder)
            // No elements are read here, so the iterator starts at the first element of the
            // sequence.
            1 -> (arg as Sequence<*>).iterator()
            else -> a_2.a("rewarded_countdown_timer", arg as SemanticsPropertyReceiver)
        }
}
