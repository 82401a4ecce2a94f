/*
 * Seven deferred computations sit behind one Function0 keyed by a case index fixed at
 * construction. invoke() casts the single target for the chosen case. It then either delegates, as
 * with the Callable passed to RoomDatabase, or returns a log string.
 */
package androidx.room;

import androidx.camera.camera2.internal.n0_2;

import com.drabenex.xmediator.mediation.applovin.internal.J;
import com.drabenex.xmediator.mediation.applovin.internal.r_2;
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams;

import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class j implements Function0 {

    public final int a;

    public final Object b;

    public j(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.b;
        // Values 0 to 5 are explicit; every other index passes the target to t_2.c.
        switch (this.a) {
            case 0:
                return RoomDatabase.b((Callable) target);
            case 1:
                // Always passes the fixed argument "Load" to J's b method.
                return ((J) target).b("Load");
            case 2:
                int value = r_2.b;
                // The target string follows the prefix directly, and a null target prints "null".
                return "CL throwing CNF: " + ((String) target);
            case 3:
                // The exception and a builder already holding the prefix go to a helper, whose
                // return value becomes the result.
                return n0_2.c((Exception) target, new StringBuilder("Could not estimate ecpm. Error: "));
            case 4:
                return "RewardedMediationCustomAdapter#load: " + ((MintegralLoadParams) target);
            case 5:
                // The map prints through its toString, so one entry "a" mapped to 1 gives
                // "PangleInitParams: error on {a=1}".
                return "PangleInitParams: error on " + ((Map) target);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2.c((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2) target);
        }
    }
}
