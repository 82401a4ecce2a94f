/*
 * Function0 that evaluates one of six branches chosen by a against the captured object b, but only
 * when invoke is called. Three branches forward b to helpers, and the rest build log strings. The
 * constructor's object must have the type its selector's branch casts to.
 */
package androidx.navigation;

import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.weldedor.android.xmediator.core.api.NativeAds;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class p_2 implements Function0 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ p_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return NavDeepLink.a((NavDeepLink) this.b);
            case 1:
                return com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.a_2.b((Exception) this.b);
            case 2:
                // String concatenation prints the ids' string form, so a null b gives
                // "onVideoAdClicked mbridgeIds: null".
                return "onVideoAdClicked mbridgeIds: " + ((MBridgeIds) this.b);
            case 3:
                // The adapter's h field becomes the prefix, so an h of "x" yields "x:
                // onAdClicked".
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleInterstitialAdapter) this.b).h, ": onAdClicked");
            case 4:
                return com.moloco.sdk.internal.publisher.m.m((com.moloco.sdk.internal.publisher.m) this.b);
            default:
                // Passes the captured string unchanged to NativeAds.a.
                return NativeAds.a((String) this.b);
        }
    }
}
