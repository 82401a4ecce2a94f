/*
 * Function0 that computes a value on demand from the captured object b, with a choosing among six
 * branches. Most branches only forward b to a static helper, while two build log-style strings.
 * Because the strings are put together inside invoke, that work happens only when invoke runs.
 */
package androidx.navigation;

import com.drabenex.xmediator.core.api.Native;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class g implements Function0 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ g(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return NavController.b((NavController) this.b);
            case 1:
                return Native.b((Native) this.b);
            case 2:
                return com.drabenex.xmediator.core.domain.segmentation.stats.d_2.a((Map) this.b);
            case 3:
                // The spot id is appended after two spaces, so an id of "7" yields
                // "onAdWillOpenExternalApp: id ->  7".
                return "onAdWillOpenExternalApp: id ->  " + ((InneractiveAdSpot) this.b).getRequestedSpotId();
            // The getClass call throws NullPointerException when b is null, before the fixed
            // message is returned.
            case 4:
                ((PangleBannerAdapter) this.b).getClass();
                return "Banner: onLoad";
            default:
                return ABTestAdapter.a((List) this.b);
        }
    }
}
