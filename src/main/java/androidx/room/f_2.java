/*
 * Seven deferred computations sit behind one Function0 keyed by a case index from the constructor.
 * invoke() reads the target once and casts it for the chosen case. Cases 0 to 2 delegate to
 * helpers, and the rest build log strings from fields read at invoke time.
 */
package androidx.room;

import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.a_2;
import com.drabenex.xmediator.mediation.levelplay.LevelPlaySegmentSetter;
import com.mbridge.msdk.out.MBridgeIds;

import ads.logging.InterstitialTalneTixMonitor;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class f_2 implements Function0 {

    public final int a;

    public final Object b;

    public f_2(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.b;
        // Values 0 to 5 are explicit; any other index treats the target as an
        // InterstitialTalneTixMonitor.
        switch (this.a) {
            case 0:
                return InvalidationTracker.a((InvalidationTracker) target);
            case 1:
                return a_2.a((com.drabenex.xmediator.core.domain.capping.domain.entities.e_2) target);
            case 2:
                return com.drabenex.xmediator.core.domain.initialization.g.c((String) target);
            case 3:
                com.drabenex.xmediator.mediation.applovin.internal.n_2 instance = com.drabenex.xmediator.mediation.applovin.internal.n_2.a;
                // Formats the adapter's g field as it stands when the message is built.
                return "Init ad units: " + ((com.drabenex.xmediator.mediation.applovin.a_2) target).g;
            case 4:
                LevelPlaySegmentSetter setter = LevelPlaySegmentSetter.a;
                // The list prints through ArrayList's toString, so a list holding "a" and "b"
                // gives "Set segment: [a, b]".
                return "Set segment: " + ((ArrayList) target);
            case 5:
                return "onEndcardShow mBridgeIds: " + ((MBridgeIds) target);
            default:
                // Reads adInfo and then getMediation(); a null adInfo throws NullPointerException
                // instead of producing the message.
                return "Failed to retrieve ad for " + ((InterstitialTalneTixMonitor) target).adInfo.getMediation();
        }
    }
}
