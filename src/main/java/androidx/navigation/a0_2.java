/*
 * Function1 that picks one of three unrelated conversions by the selector a, which is fixed at
 * construction. The argument is cast to the type its branch expects, so a mismatched argument
 * throws ClassCastException.
 */
package androidx.navigation;

import androidx.datastore.core.CorruptionException;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity$d;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class a0_2 implements Function1 {
    public final /* synthetic */ int a;

    public /* synthetic */ a0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 and 1 are matched exactly, and every other value falls through to the
        // MraidActivity$d branch.
        switch (this.a) {
            case 0:
                return ((NavGraph.Companion) null).a((NavDestination) obj);
            case 1:
                return com.drabenex.xmediator.core.di.b_2.c((CorruptionException) obj);
            default:
                return MraidActivity$d.a((com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2) obj);
        }
    }
}
