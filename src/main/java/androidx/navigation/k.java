/*
 * Function0 that holds off work on two captured objects, b and c, until invoke runs, with a
 * selecting one of four branches. Each branch casts b and c to its own types, so the pair given to
 * the constructor must match the selector.
 */
package androidx.navigation;

import androidx.lifecycle.Lifecycle;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.native_.r_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.M$f;
import com.weldedor.android.xmediator.core.api.InterstitialAds;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class k implements Function0 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;

    public /* synthetic */ k(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return NavController.NavControllerNavigatorState.a((NavController.NavControllerNavigatorState) this.b, (NavBackStackEntry) this.c);
            case 1:
                // Builds a message such as "Show autorefresh failure. { layout: L, error: E }"
                // from the layout of b's a field and the error held by c, both read at invoke
                // time.
                return "Show autorefresh failure. { layout: " + ((r_2) this.b).a.getLayout() + ", error: " + ((Either.Error) this.c).getError() + " }";
            case 2:
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b0_2 adData = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b0_2) this.c;
                // Here b is passed as the lifecycle and c as the ad data, in that argument order.
                return M$f.a((Lifecycle) this.b, adData);
            default:
                return InterstitialAds.b((String) this.b, (ShowError) this.c);
        }
    }
}
