/*
 * Defers one of three static calls until run(), forwarding the stored target and two arguments.
 * The fields are fixed at construction, so every run repeats the same call.
 */
package app.dispatch;

import android.content.Context;

import com.applovin.impl.mediation.h_2;

import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam.InternalLoadListener;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.nw;

public final class ReferenceTaskRunnable implements Runnable {

    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public ReferenceTaskRunnable(Object target, Object first, int kind, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kind 0 reverses the usual order and passes target as the last argument, after the weak
        // reference and callback; every kind other than 0 or 1 goes to InternalGAMAd.b with the
        // Context and listener.
        switch (kind) {
            case 0:
                nw.h((WeakReference) first, (p.haeg.w.a5_2) second, (nw) target);
                return;
            case 1:
                h_2.c((h_2) target, (com.applovin.impl.y2_2) first, (Runnable) second);
                return;
            default:
                InternalGAMAd.b((InternalGAMAd) target, (Context) first, (InternalLoadListener) second);
                return;
        }
    }
}
