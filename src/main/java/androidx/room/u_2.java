/*
 * A Function0 with only a case index and no captured object. Each invoke() calls the no-argument
 * static method chosen by that index, or returns a constant. Indices other than 0 to 6 yield
 * FallbackInstance.VALUE.
 */
package androidx.room;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.initialization.settings.d_2;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.jvm.functions.Function0;

public final class u_2 implements Function0 {

    public final int a;

    /**
     * No target is stored because no case reads one.
     */
    public u_2(int caseIndex) {
        this.a = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return TriggerBasedInvalidationTracker.b();
            case 1:
                return a_2.L();
            case 2:
                return com.drabenex.xmediator.core.domain.banner.impressiontracking.c_2.d();
            case 3:
                return d_2.d();
            case 4:
                return com.drabenex.xmediator.core.domain.tracking.batch.f_2.a();
            case 5:
                // Returns a fixed message without calling anything.
                return "Adapter load() called. It should not be called, only load through getBids()";
            case 6:
                return XMediatorAds.b();
            default:
                // Reached by every index outside 0 to 6, so an unexpected index yields this
                // fallback value instead of failing.
                return defaults.FallbackInstance.VALUE;
        }
    }
}
