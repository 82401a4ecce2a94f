/*
 * Combines seven zero-argument suppliers in one Function0, picked by the integer fixed at
 * construction; invoke() checks codes 0 to 5 in order and sends every other code to the final
 * static call, and the instance holds no state besides that code.
 */
package androidx.sqlite.db.framework;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.cache.c_2;
import com.drabenex.xmediator.core.infrastructure.repositories.r_2;
import com.moloco.sdk.adapter.DeviceInfoServiceKt;

import kotlin.jvm.functions.Function0;

public final class d_2 implements Function0 {
    // Selects which value invoke() produces.
    public final int a;

    public d_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.a;
        if (i == 0) {
            return FrameworkSQLiteDatabase.h();
        }
        if (i == 1) {
            return Banner.c();
        }
        if (i == 2) {
            return a_2.F();
        }
        if (i == 3) {
            return c_2.i();
        }
        if (i == 4) {
            return r_2.b();
        }
        if (i == 5) {
            return DeviceInfoServiceKt.a();
        }
        // Reached for 6 and for any unexpected code.
        return com.moloco.sdk.service_locator.a_2.f_2.d();
    }
}
