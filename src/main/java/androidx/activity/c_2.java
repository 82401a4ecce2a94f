/*
 * Wraps one of several lazily computed values as a Function0. Field a picks which computation
 * invoke runs, and field b carries the object it reads, cast to the type that branch needs.
 * Several branches build log text for ad events.
 */
package androidx.activity;

import com.drabenex.xmediator.mediation.applovin.internal.J;
import com.drabenex.xmediator.mediation.applovin.internal.v_2;
import com.drabenex.xmediator.mediation.google_ads.internal.F;
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2;
import com.google.android.gms.ads.BaseAdView;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {
    public final int a;
    public final Object b;

    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        // Any code outside 0 to 4 falls to the default branch, which casts b to d_2.
        switch (a) {
            case 0:
                return ComponentActivity.c((ComponentActivity) this.b);
            case 1:
                return ((J) this.b).b("Expired");
            case 2:
                return ((v_2) this.b).a() + " onAdHidden";
            case 3:
                F bannerAdState = (F) this.b;
                // A banner state whose view n is null passes null response info to g0_2.c instead
                // of throwing.
                BaseAdView adView = bannerAdState.n;
                return g0_2.c(adView != null ? adView.getResponseInfo() : null);
            case 4:
                // Concatenation renders the ad info through its toString.
                return "~Banner onAdLeftApplication: " + ((LevelPlayAdInfo) this.b);
            default:
                return d_2.a((d_2) this.b);
        }
    }
}
