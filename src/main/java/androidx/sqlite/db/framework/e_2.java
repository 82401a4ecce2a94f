/*
 * Holds five suppliers behind one Function0 selected by the constructor's integer; invoke()
 * returns a static call's result or a fixed status message for codes 0 to 3.
 */
package androidx.sqlite.db.framework;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.cache.c_2;

import kotlin.jvm.functions.Function0;

public final class e_2 implements Function0 {
    // Selects which value invoke() produces.
    public final int a;

    public e_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.a;
        if (i == 0) {
            return FrameworkSQLiteDatabase.d();
        }
        if (i == 1) {
            return a_2.d();
        }
        if (i == 2) {
            return c_2.a();
        }
        if (i == 3) {
            return "Initialization: success";
        }
        // Every code other than 0 through 3, for example 4 or -1, ends here.
        return com.moloco.sdk.service_locator.a_2.f_2.e();
    }
}
