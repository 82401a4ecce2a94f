/*
 * Captures an nw owner, a weak reference, a list, two flags and an a5_2 callback at construction.
 * When a(kp) fires, it forwards all of them, together with the received kp, to the static nw.j.
 */
package app.dispatch;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.adnetwork.kp;
import p.haeg.adnetwork.nw;
import p.haeg.adnetwork.q9_2;

public final class ResultCallback2 implements q9_2 {
    public final nw owner;
    public final WeakReference reference;
    public final List items;
    public final boolean one;
    public final boolean two;
    public final p.haeg.w.a5_2 callback;

    public ResultCallback2(nw owner, WeakReference reference, List items, boolean one, boolean two, p.haeg.w.a5_2 callback) {
        this.owner = owner;
        this.reference = reference;
        this.items = items;
        this.one = one;
        this.two = two;
        this.callback = callback;
    }

    @Override
    public final void a(kp requestParams) {
        boolean two = this.two;
        p.haeg.w.a5_2 callback = this.callback;
        nw owner = this.owner;
        // The argument order is reference, items, callback, kp, owner, one, two, which differs
        // from the field order.
        nw.j(this.reference, this.items, callback, requestParams, owner, this.one, two);
    }
}
