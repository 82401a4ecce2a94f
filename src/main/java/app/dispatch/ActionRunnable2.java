/*
 * Stores an owner and three arguments so that one of two four-argument static calls can run later,
 * on whatever thread executes the Runnable. Kind 0 passes everything to kt.d. Every other kind
 * passes the owner and three arguments to a static method on the r1 class, treating the third as a
 * Throwable.
 */
package app.dispatch;

import java.io.Serializable;

import p.haeg.adnetwork.e7_2;
import p.haeg.adnetwork.jt;
import p.haeg.adnetwork.kt;
import p.haeg.adnetwork.lt;

public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Whatever is passed in this position must be Serializable at construction, and a Throwable
     * satisfies that.
     */
    public final Serializable thirdArg;

    public ActionRunnable2(Object owner, Object firstArg, Object secondArg, Serializable thirdArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                lt callback = (lt) secondArg;
                jt extra = (jt) thirdArg;
                // The arguments keep their captured order: owner, firstArg, secondArg, thirdArg.
                kt.d((kt) owner, (e7_2) firstArg, callback, extra);
                return;
            }
            default: {
                // The local named first holds secondArg, and firstArg is passed ahead of it.
                String first = (String) secondArg;
                Throwable error = (Throwable) thirdArg;
                com.applovin.impl.r1.e((com.applovin.impl.r1) owner, (String) firstArg, first, error);
                return;
            }
        }
    }
}
