/*
 * Bundles two stateless callbacks in one class, with no fields and no constructor arguments.
 */
package app.dispatch;

import p.haeg.adnetwork.nw;

import u5.b_2;

public final class ListenerAdapter implements p.haeg.w.a5_2.a_2, g7.o_2.a_2 {
    @Override
    public void invoke(Object obj) {
        ((b_2) obj).getClass();
    }

    @Override
    public void run() {
        nw.n();
    }
}
