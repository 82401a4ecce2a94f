/*
 * Function0 that returns a value derived from the captured object b, with a choosing one of six
 * branches at invoke time. The branches either forward b, read a listener from it, or build log
 * text. Since each branch casts b, a mismatched selector and object throws ClassCastException.
 */
package androidx.navigation;

import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class q_2 implements Function0 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ q_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return NavDeepLink.i((NavDeepLink) this.b);
            case 1:
                // Reads the ad's paid-event listener at the moment invoke runs, not when this
                // object was created.
                return ((InterstitialAd) this.b).getOnPaidEventListener();
            case 2:
                return com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.a_2.a((Exception) this.b);
            case 3:
                // The error is appended through its string form, and a null b prints "null".
                return "IronSource SDK init failed: " + ((IronSourceError) this.b);
            case 4:
                return "onAdShow mbridgeIds: " + ((MBridgeIds) this.b);
            default:
                // Prefixes the adapter's h field, so an h of "x" yields "x: onAdShowed".
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleInterstitialAdapter) this.b).h, ": onAdShowed");
        }
    }
}
