/*
 * Function1 whose selector a chooses between passing a Context to ActivityNavigator.c and applying
 * B.a to a semantics receiver with the fixed label "Watermark Overlay".
 */
package androidx.navigation;

import android.content.Context;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.B;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class a_2 implements Function1 {
    public final /* synthetic */ int a;

    public /* synthetic */ a_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any selector other than 0 takes the semantics branch.
        switch (this.a) {
            case 0:
                return ActivityNavigator.c((Context) obj);
            default:
                return B.a("Watermark Overlay", (SemanticsPropertyReceiver) obj);
        }
    }
}
