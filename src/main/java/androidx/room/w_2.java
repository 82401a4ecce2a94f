/*
 * Packs ten zero-argument suppliers into one Function0 class, chosen by the integer given at
 * construction; invoke() checks a in order and returns either the matching static call's result or
 * a fixed string, and every value outside 0 through 8 falls through to DefaultCodec.INSTANCE.
 */
package androidx.room;

import com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags;
import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.O;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.c_2;
import com.drabenex.xmediator.core.domain.cmp.b_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityPlugin;
import com.weldedor.android.xmediator.core.banner.BannerAd;

import kotlin.jvm.functions.Function0;

public final class w_2 implements Function0 {
    // Selects which value invoke() produces.
    public final int a;

    public w_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each invoke() runs the chosen call again rather than keeping an earlier result, so a
        // supplier built with 0 calls TriggerBasedInvalidationTracker.a() on every use.
        int i = this.a;
        if (i == 0) {
            return TriggerBasedInvalidationTracker.a();
        }
        if (i == 1) {
            return FirebaseReviewGatingRemoteFlags.defaultRemoteConfig();
        }
        if (i == 2) {
            return a_2.h1();
        }
        if (i == 3) {
            return O.g();
        }
        if (i == 4) {
            return c_2.f();
        }
        if (i == 5) {
            return b_2.b();
        }
        if (i == 6) {
            return "onNetworkImpression";
        }
        if (i == 7) {
            return MolocoUnityPlugin.a();
        }
        if (i == 8) {
            return BannerAd.f();
        }
        // Reached for 9, and also for negative or larger codes such as 42, so a bad code never
        // throws.
        return json.codec.DefaultCodec.INSTANCE;
    }
}
