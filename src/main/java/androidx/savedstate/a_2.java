/*
 * Pairs a captured object b with a case code a, so one Function0 class can stand in for eight
 * different closures; invoke() casts b to the type its case expects and either forwards it to a
 * static helper or builds a log message from one of its fields. The caller must pass an object of
 * the matching type, since a mismatch throws ClassCastException only when invoke() runs, not at
 * construction.
 */
package androidx.savedstate;

import com.drabenex.xmediator.core.domain.fullscreen.b_2;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.e_2;
import com.drabenex.xmediator.mediation.applovin.internal.W;
import com.drabenex.xmediator.mediation.applovin.internal.c_2;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.ogury.ad.OguryAdError;
import com.vungle.ads.BaseAd;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    // Selects which value invoke() produces from b.
    public final int a;
    /**
     * Captured argument, stored untyped; its real type depends on a.
     */
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                return SavedStateRegistryController.Companion.a((SavedStateRegistryOwner) obj);
            case 1:
                return b_2.d((b_2) obj);
            case 2:
                return e_2.a((SecurityException) obj);
            case 3:
                // Reading the static field initializes the adapter class.
                W preloadedAdStore = c_2.i;
                return "onLoaded zoneId: " + ((c_2) obj).g.a;
            case 4:
                return "Rewarded call onShowed placement " + ((FacebookRewardedAdapter) obj).g.a;
            case 5:
                return "onRequestPayloadCreated placementId:" + ((InMobiFullscreenAdapter) obj).g.a;
            case 6:
                OguryAdError oguryAdError = (OguryAdError) obj;
                // String concatenation turns a null message into the text null rather than
                // failing.
                return "Rewarded - load onAdError: " + oguryAdError.getCode() + " - " + oguryAdError.getMessage();
            default:
                // The default catches 7 and any out-of-range code, so b must be a BaseAd there.
                return "Interstitial.OnNetworkImpression for: " + ((BaseAd) obj).getPlacementId();
        }
    }
}
