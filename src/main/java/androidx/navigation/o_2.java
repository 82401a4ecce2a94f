/*
 * Function0 that defers building a value from the captured object b until invoke, with a choosing
 * among six branches. Some branches forward b to a static helper, and others build log text from
 * it. Each branch casts b, so the object stored must suit the selector given with it.
 */
package androidx.navigation;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.l;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class o_2 implements Function0 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ o_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return NavDeepLink.c((NavDeepLink) this.b);
            case 1:
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.j.b((l) this.b);
            case 2:
                // Uses the enum constant's name, so a status constant named FAILED yields
                // "Initialization: error FAILED".
                return "Initialization: error " + ((OnFyberMarketplaceInitializedListener.FyberInitStatus) this.b).name();
            case 3:
                // Prefixes the adapter's h field, giving "x: onShowed" when h is "x".
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleInterstitialAdapter) this.b).h, ": onShowed");
            case 4:
                return com.moloco.sdk.internal.publisher.m.l((com.moloco.sdk.internal.publisher.m) this.b);
            default:
                // The ad info is appended through its string form, and a null b gives a message
                // that ends in "null".
                return "MibeFen not initialized, returning empty monitor for ad: " + ((TalneTixAdInfo) this.b);
        }
    }
}
