/*
 * Bundles eleven deferred computations behind one Function0 keyed by a case index fixed in the
 * constructor. Each invoke() call casts the single target for its case. It then either delegates
 * to a static helper or builds a log string. Because nothing runs before invoke(), the caller
 * decides whether and when each message or value is produced.
 */
package androidx.navigation.serialization;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.g;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.B;
import com.drabenex.xmediator.mediation.applovin.internal.W;
import com.drabenex.xmediator.mediation.applovin.internal.c_2;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.ogury.ad.OguryAdError;
import com.vungle.ads.BaseAd;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;

public final class d_2 implements Function0 {

    /**
     * Case selector. Values 0 to 9 map to their own branches, and anything else falls through to
     * the OneShakeDetector default.
     */
    public final int a;

    public final Object b;

    public d_2(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                // Defers the serializer work until the caller asks for the value, then forwards it
                // to RouteSerializerKt.
                return RouteSerializerKt.b((KSerializer) this.b);
            case 1:
                return g.b((ArrayList) this.b);
            case 2:
                return B.c((Exception) this.b);
            case 3:
                W companion = c_2.i;
                // A builder seeded with the prefix is passed to a helper together with the zone id
                // read from the adapter's g field and the " was added" suffix.
                return android.support.v4.media.d_2.a(new StringBuilder("zoneId: "), ((c_2) this.b).g.a, " was added");
            case 4:
                // Uses the same helper as case 3, with the placement read from the rewarded
                // adapter at the moment the message is built.
                return android.support.v4.media.d_2.a(new StringBuilder("Rewarded onError placement "), ((FacebookRewardedAdapter) this.b).g.a, " with show false");
            case 5:
                return "onAdShown placementId:" + ((InMobiFullscreenAdapter) this.b).g.a;
            case 6:
                // Relies on the string form of MBridgeIds; a null target prints as "null".
                return "onClick for " + (MBridgeIds) this.b;
            case 7:
                OguryAdError oguryAdError = (OguryAdError) this.b;
                // Code and message both come from the same error object, separated by " - ". A
                // null target throws NullPointerException on getCode().
                return "Rewarded - show onAdError: " + oguryAdError.getCode() + " - " + oguryAdError.getMessage();
            case 8:
                return "Interstitial.OnLeftApplication for: " + ((BaseAd) this.b).getPlacementId();
            case 9:
                // Here the target is a Throwable passed to a static method of
                // DeveloperSettingsScreen, not a screen instance.
                return DeveloperSettingsScreen.a((Throwable) this.b);
            default:
                return OneShakeDetector.b((OneShakeDetector) this.b);
        }
    }
}
