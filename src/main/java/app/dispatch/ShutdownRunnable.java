/*
 * Holds a target and a selector and, on run(), passes the target to one of three static methods.
 * Selectors 0 and 1 each pick one. Every other value reaches the default, which expects a ue.c_2.
 * A target of the wrong type fails only when the Runnable runs.
 */
package app.dispatch;

import com.vungle.ads.internal.VungleInitializer;

import p.haeg.adnetwork.qi_2;

/* Runs one of several deferred calls on the target, chosen by the selector. */
public final class ShutdownRunnable implements Runnable {
    public final int selector;

    public final Object target;

    public ShutdownRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                qi_2.A((qi_2) this.target);
                return;
            case 1:
                VungleInitializer.b((VungleInitializer) this.target);
                return;
            default:
                ue.c_2.a((ue.c_2) this.target);
                return;
        }
    }
}
