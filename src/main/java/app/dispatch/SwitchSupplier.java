/*
 * Returns, on each invoke(), the result of one fixed call chosen by the selector given at
 * construction. Selectors 0 to 3 call four different static methods and return whatever they
 * yield. Any other value returns a constant message string without calling anything.
 */
package app.dispatch;

import com.drabenex.xmediator.core.di.a_2;
import com.drabenex.xmediator.core.domain.fullscreen.b_2;

import kotlin.jvm.functions.Function0;

import p.haeg.adnetwork.sm_2;

/* Supplies one of several values, chosen by the selector. */
public final class SwitchSupplier implements Function0 {
    public final int selector;

    public SwitchSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return sm_2.s();
            case 1:
                return a_2.W0();
            case 2:
                return b_2.d();
            case 3:
                return com.drabenex.xmediator.core.infrastructure.errortracking.crash.domain.a_2.b();
            default:
                return "onLoad with bidResponse";
        }
    }
}
