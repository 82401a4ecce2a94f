/*
 * Captures one target object and a selector, then on run() passes the target to one of six calls.
 * Selector 2 calls b() on the target directly instead of a static method. Selectors 0 to 4 are
 * explicit, and every other value reaches the default, which casts the target to the d_2 type
 * named in full there. A target of the wrong type throws ClassCastException only when run()
 * executes.
 */
package app.dispatch;

import com.google.android.material.timepicker.d_2;
import com.inmobi.media.O1;
import com.ironsource.tv_2;

import p.haeg.adnetwork.m1;
import p.haeg.w.m1$b$a;

/* Runs one of several deferred calls on the target, chosen by the selector. */
public final class CleanupRunnable implements Runnable {
    public final int selector;

    public final Object target;

    public CleanupRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                m1$b$a.a((m1) this.target);
                return;
            case 1:
                com.applovin.impl.e1_2.d((com.applovin.impl.e1_2) this.target);
                return;
            case 2:
                ((d_2) this.target).b();
                return;
            case 3:
                tv_2.b((tv_2) this.target);
                return;
            case 4:
                O1.c((O1) this.target);
                return;
            default:
                com.inmobi.media.g0_2.b((com.inmobi.media.d_2) this.target);
                return;
        }
    }
}
