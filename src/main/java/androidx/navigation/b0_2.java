/*
 * Function1 that uses a_5 to pick one of three forwards: a NavDestination to NavGraphBuilder.a, a
 * CorruptionException to the b_2.a handler, or a semantics receiver to n_2$f$a.a with the fixed
 * tag "mute_button".
 */
package androidx.navigation;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.datastore.core.CorruptionException;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.n_2$f$a;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class b0_2 implements Function1 {
    public final /* synthetic */ int a_5;

    public /* synthetic */ b0_2(int i) {
        this.a_5 = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 and 1 are matched, and any other value reaches the semantics branch.
        switch (this.a_5) {
            case 0:
                return NavGraphBuilder.a((NavDestination) obj);
            case 1:
                return com.drabenex.xmediator.core.di.b_2.a((CorruptionException) obj);
            default:
                return n_2$f$a.a("mute_button", (SemanticsPropertyReceiver) obj);
        }
    }
}
