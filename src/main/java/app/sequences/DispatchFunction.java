/*
 * Packs two one-argument functions into one class, selected by kind. Kind 0 returns a Boolean
 * saying whether the argument is an instance of the imported a_2 class. Any other kind calls a_2.b
 * with a fixed string.
 */
package app.sequences;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {

    public final int kind ;

    public DispatchFunction(int kind ) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                 return  io.bidmachine.analytics.internal.h.a_2.class.isInstance(obj);
            default:
                // The argument is cast to SemanticsPropertyReceiver, so any other type throws
                // ClassCastException.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.b("rewarded_countdown_timer_custom", (SemanticsPropertyReceiver) obj);
        }
    }
}
