/*
 * Defers one call on a stored target until run(), choosing among five static methods by the
 * selector fixed at construction. Selectors 0 to 3 are explicit. Every other value, negatives
 * included, reaches the default, which expects a yc. The target type must match the selector,
 * since the cast happens only inside run().
 */
package app.dispatch;

import com.applovin.impl.adview.a_2;
import com.inmobi.media.yc;
import com.ironsource.p6_2;

import io.bidmachine.media3.ui.DefaultTimeBar;

import p.haeg.adnetwork.qi_2;

/* Runs one of several deferred calls on the target, chosen by the selector. */
public final class CleanupRunnable2 implements Runnable {
    public final int selector;

    public final Object target;

    public CleanupRunnable2(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                qi_2.u((qi_2) this.target);
                return;
            case 1:
                a_2.n((a_2) this.target);
                return;
            case 2:
                p6_2.d((p6_2) this.target);
                return;
            case 3:
                DefaultTimeBar.a((DefaultTimeBar) this.target);
                return;
            default:
                yc.a((yc) this.target);
                return;
        }
    }
}
