/*
 * Produces one of nine values, mostly log strings, from a single captured object when invoke is
 * called, with kind choosing the branch and the cast applied to the receiver.
 */
package app.dispatch;

import android.support.v4.media.d_2;

import com.drabenex.xmediator.core.domain.capping.infrastructure.g;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.google.android.gms.ads.AdError;
import com.mbridge.msdk.out.MBridgeIds;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.TalneTixViewModel;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import p.haeg.w.h1_2$b;

public final class MessageFunction0 implements Function0 {
    public final int kind;
    public final Object receiver;

    public MessageFunction0(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return h1_2$b.a((h1_2$b) receiver);
            case 1:
                return g.b((com.drabenex.xmediator.core.domain.capping.domain.entities.k) receiver);
            case 2:
                return com.drabenex.xmediator.core.domain.initialization.g.b((String) receiver);
            case 3:
                return com.drabenex.xmediator.mediation.google_ads.internal.g0_2.a((AdError) receiver);
            case 4:
                // The text after the prefix comes from the MBridgeIds toString.
                return "onVideoComplete mBridgeIds: " + ((MBridgeIds) receiver);
            case 5:
                // The helper on d_2 receives a fresh builder, the adapter's h field and the suffix
                // ": onShowed".
                return d_2.a(new StringBuilder(), ((PangleRewardedAdapter) receiver).h, ": onShowed");
            case 6:
                return com.moloco.sdk.internal.publisher.nativead.model.d_2.a((com.moloco.sdk.internal.publisher.nativead.model.d_2) receiver);
            case 7:
                return TalneTixViewModel.b((TalneTixViewModel) receiver);
            default:
                // Map toString renders its entries in braces, so a single entry a mapped to 1
                // gives "createFrom: {a=1}"; kinds 8 and above reach this branch.
                return "createFrom: " + ((Map<?, ?>) receiver);
        }
    }
}
