/*
 * Captures the context that nw.p needs, so it can be handed out as a q9_2 callback and run once
 * its parameters arrive.
 */
package app.dispatch;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.adnetwork.kp;
import p.haeg.adnetwork.nw;
import p.haeg.adnetwork.q9_2;

public final class ScopedCallback implements q9_2 {

    public final nw scope;
    /**
     * Held as a WeakReference, so its referent may already be cleared when a(...) runs; nw.p
     * receives the reference itself, not the referent.
     */
    public final WeakReference reference;
    public final List list;
    public final boolean includeSdk;
    public final boolean isEnabled;
    public final p.haeg.w.a5_2 callback;

    public ScopedCallback(nw scope, WeakReference reference, List list, boolean includeSdk, boolean isEnabled, p.haeg.w.a5_2 callback) {
        this.scope = scope;
        this.reference = reference;
        this.list = list;
        this.includeSdk = includeSdk;
        this.isEnabled = isEnabled;
        this.callback = callback;
    }

    @Override
    public final void a(kp params) {
        // The argument order differs from the constructor's: scope is passed fifth, after params.
        nw.p(reference, list, callback, params, scope, includeSdk, isEnabled);
    }
}
