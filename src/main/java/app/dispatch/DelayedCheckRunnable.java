/*
 * Captures a weak reference, a flag and a listener, and passes them to wu.a when run executes.
 */
package app.dispatch;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.wu;

public final class DelayedCheckRunnable implements Runnable {
    public final WeakReference reference;
    public final boolean flag;
    public final p.haeg.w.a5_2 listener;

    public DelayedCheckRunnable(WeakReference reference, boolean flag, p.haeg.w.a5_2 listener) {
        this.reference = reference;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The first argument is fixed at 300L, so callers cannot change it per task.
        wu.a(300L, reference, flag, listener);
    }
}
