/*
 * Carries a receiver and a boolean into a Runnable, and passes the flag to one of two static
 * methods depending on kind.
 */
package app.dispatch;

import p.haeg.adnetwork.qi_2;

public final class FlagRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final boolean flag;

    public FlagRunnable(int kind, Object receiver, boolean flag) {
        this.kind = kind;
        this.receiver = receiver;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                qi_2.q((qi_2) receiver, flag);
                return;
            default:
                // The middle argument is always null in this branch; only the receiver and flag
                // vary.
                com.inmobi.media.z4_2.a((com.inmobi.media.z4_2) receiver, null, flag);
                return;
        }
    }
}
