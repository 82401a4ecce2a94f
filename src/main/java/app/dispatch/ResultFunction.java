/*
 * A Function0 holding one target whose invoke() yields a value chosen by kind: three kinds
 * delegate to static helpers, four build messages from the target, and any other kind maps a
 * MolocoAdError through MolocoExtensionsKt.a. The target is read once into a local before the
 * switch.
 */
package app.dispatch;

import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.a_2;
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;
import com.drabenex.xmediator.mediation.moloco.utils.MolocoExtensionsKt;
import com.google.android.gms.ads.LoadAdError;
import com.moloco.sdk.publisher.MolocoAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

import p.haeg.w.rd_2$b;

public final class ResultFunction implements Function0 {

    public final Object target;
    public final int kind;

    public ResultFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = target;
        switch (kind) {
            case 0:
                return rd_2$b.a((rd_2$b) obj);
            case 1:
                return com.drabenex.xmediator.core.domain.native_.i.b((com.drabenex.xmediator.core.domain.native_.i) obj);
            case 2:
                return a_2.a((a_2.a_3) obj);
            case 3:
                {
                    // static read kept for its class-initialization side effect
                    Object initState = com.drabenex.xmediator.mediation.applovin.internal.a_2.a;
                    // The cast only checks the type; concatenation uses the target's toString()
                    // and then the literal suffix, so a target printing as X gives "disabling
                    // adapters: X.adaptersDisabled".
                    return "disabling adapters: " + (com.drabenex.xmediator.mediation.applovin.a_2) obj + ".adaptersDisabled";
                }
            case 4:
                return "#onAdFailedToLoad. Error: " + ((LoadAdError) obj).getMessage();
            case 5:
                // Reads field a of the adapter's field b, so this throws NullPointerException if b
                // is null when the message is built.
                return "onAdLoaded placementId:" + ((InMobiBannerAdapter) obj).b.a;
            case 6:
                return "#Rewarded onAdClicked: " + ((LevelPlayAdInfo) obj);
            // Kinds 7 and above, and any negative kind, all land here.
            default:
                return MolocoExtensionsKt.a((MolocoAdError) obj);
        }
    }
}
