/*
 * Function0 that produces a value from the captured object b, with a picking one of six branches.
 * Apart from the NavDeepLink branch, every branch returns a log message that is put together only
 * when invoke is called. The object in b must be the type its branch casts to.
 */
package androidx.navigation;

import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.ironsourceads.rewarded.RewardedAd;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class n_2 implements Function0 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ n_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return NavDeepLink.d((NavDeepLink) this.b);
            case 1:
                // Appends b and then the fixed suffix to a fresh StringBuilder through d_2.a.
                return android.support.v4.media.d_2.a(new StringBuilder(), (String) this.b, " - AppLovinFullscreenActivity resumed, trying to inject");
            case 2:
                return "Initialization: " + ((OnFyberMarketplaceInitializedListener.FyberInitStatus) this.b).name();
            case 3:
                return "onRewardedAdDismissed: " + ((RewardedAd) this.b).getAdInfo();
            case 4:
                // Concatenation uses the ids' string form, so a null b prints "null" instead of
                // throwing.
                return "onVideoComplete mbridgeIds: " + ((MBridgeIds) this.b);
            default:
                // Uses the adapter's h field as the prefix, so an h of "x" gives "x: onDestroy".
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleInterstitialAdapter) this.b).h, ": onDestroy");
        }
    }
}
