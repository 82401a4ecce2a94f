/*
 * Serves as one Function0 for eight different lazy values, with the integer a fixed at
 * construction picking which one; invoke() tests a from 0 upward and returns the first match,
 * either a static call's result or a log-style message string.
 */
package androidx.room;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.tracking.batch.f_2$b;
import com.drabenex.xmediator.core.infrastructure.api.networking.c_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityPlugin;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity;

import kotlin.jvm.functions.Function0;

public final class x_2 implements Function0 {
    // Selects which value invoke() produces.
    public final int a;

    public x_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.a;
        if (i == 0) {
            return TriggerBasedInvalidationTracker.f();
        }
        if (i == 1) {
            return a_2.u0();
        }
        if (i == 2) {
            return f_2$b.a();
        }
        if (i == 3) {
            return c_2.a();
        }
        if (i == 4) {
            // Returns a constant, so the supplier for code 4 gives the same string object on every
            // call.
            return "Adapter getBids() called";
        }
        if (i == 5) {
            return MolocoUnityPlugin.c();
        }
        if (i == 6) {
            return IntegrationReportActivity.Companion.a();
        }
        // Default for any code other than 0 through 6, negatives included.
        return json.codec.FallbackCodec.INSTANCE;
    }
}
