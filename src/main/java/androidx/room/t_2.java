/*
 * A Function0 that carries only a case index and no target. Each invoke() calls the no-argument
 * static method chosen by that index. Any index other than 0 to 4 returns DefaultInstance.VALUE.
 */
package androidx.room;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import kotlin.jvm.functions.Function0;

public final class t_2 implements Function0 {

    public final int a;

    /**
     * No target is stored because none of the cases needs input.
     */
    public t_2(int caseIndex) {
        this.a = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return TriggerBasedInvalidationTracker.e();
            case 1:
                return a_2.i();
            case 2:
                return com.drabenex.xmediator.core.domain.banner.impressiontracking.c_2.e();
            case 3:
                return CMPProviderService.a();
            case 4:
                return XMediatorAds.g();
            default:
                // Reached by every index other than 0 to 4, negative ones included.
                return defaults.DefaultInstance.VALUE;
        }
    }
}
