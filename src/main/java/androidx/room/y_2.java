/*
 * Bundles six zero-argument suppliers into one Function0 keyed by the constructor's integer;
 * invoke() compares a against 0 through 4 in turn and returns either a static call's result or a
 * fixed message.
 */
package androidx.room;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.d_2;
import com.drabenex.xmediator.core.infrastructure.datastore.f_2;

import kotlin.jvm.functions.Function0;

public final class y_2 implements Function0 {
    // Selects which value invoke() produces.
    public final int a;

    public y_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.a;
        if (i == 0) {
            return TriggerBasedInvalidationTracker.d();
        }
        if (i == 1) {
            return a_2.M();
        }
        if (i == 2) {
            return d_2.e();
        }
        if (i == 3) {
            return f_2.c();
        }
        if (i == 4) {
            return "Moloco has not been initialized, context is null";
        }
        // Any code not matched above, such as 5 or -1, yields this message.
        return "loading initializationStatus";
    }
}
