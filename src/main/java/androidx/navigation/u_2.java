/*
 * Function0 that picks one of seven branches by a and computes its value from the captured object
 * b only when invoke is called. The branches either forward b to a helper or build a log message
 * around it. Each branch casts b, so the constructor's object and selector must agree.
 */
package androidx.navigation;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.mediation.applovin.internal.H;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayInitParams;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayInitializer;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter;

import ads.logging.BannerTalneTixMonitor;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class u_2 implements Function0 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ u_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return NavDeepLink.f((NavDeepLink) this.b);
            case 1:
                // Forwards the ad type to the a_2.a overload that takes an AdType.
                return com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.a_2.a((AdType) this.b);
            case 2:
                // Appends " onAdClicked" to whatever b's a() returns.
                return ((H) this.b).a() + " onAdClicked";
            case 3:
                // Reading the singleton makes sure its class is initialized.
                LevelPlayInitializer initializer = LevelPlayInitializer.a;
                // The params are appended through their string form, and a null b prints "null".
                return "Initializing SDK with params: " + ((LevelPlayInitParams) this.b);
            case 4:
                // The adapter's h field becomes the prefix, so an h of "x" gives "x: onAdLoaded".
                return android.support.v4.media.d_2.a(new StringBuilder(), ((PangleInterstitialAdapter) this.b).h, ": onAdLoaded");
            case 5:
                // Forwards b, cast to the ortb model type, to the d_2.a helper.
                return com.moloco.sdk.internal.publisher.nativead.d_2.a((com.moloco.sdk.internal.ortb.model.c_2) this.b);
            default:
                // Reads the monitor's adInfo field when invoke runs and appends its string form.
                return "Starting to monitor banner ad: " + ((BannerTalneTixMonitor) this.b).adInfo;
        }
    }
}
