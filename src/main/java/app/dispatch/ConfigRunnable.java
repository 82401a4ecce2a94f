/*
 * Holds a target and two arguments and, on run(), makes one of two static calls. Selector 0 passes
 * the weak reference, the a5_2 and the nw target to nw.n, in that order. Every other selector
 * passes the target, an H0 and a Context to s6_2.a. Casts are checked only when run() executes.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.H0;
import com.inmobi.media.s6_2;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.nw;

/* Runs one of two deferred calls, chosen by the selector. */
public final class ConfigRunnable implements Runnable {
    public final int selector;

    public final Object target;

    public final Object firstArg;

    public final Object secondArg;

    public ConfigRunnable(Object target, Object firstArg, int selector, Object secondArg) {
        this.selector = selector;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                nw.n((WeakReference) this.firstArg, (p.haeg.w.a5_2) this.secondArg, (nw) this.target);
                return;
            default:
                s6_2.a((s6_2) this.target, (H0) this.firstArg, (Context) this.secondArg);
                return;
        }
    }
}
