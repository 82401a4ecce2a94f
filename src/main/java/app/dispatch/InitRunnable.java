/*
 * Defers a single static call until the Runnable is run.
 */
package app.dispatch;

import p.haeg.w.k3_2$b;

public final class InitRunnable implements Runnable {
    @Override
    public final void run() {
        k3_2$b.c();
    }
}
