/*
 * Holds only a selector, which chooses between two static calls that take no arguments.
 */
package app.dispatch;

import com.inmobi.media.z2_2;

import p.haeg.w.k3_2$b;

public final class ToggleRunnable implements Runnable {
    public final int selector;

    public ToggleRunnable(int selector) {
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                // Only selector 0 reaches this call; every other value, negatives included, goes
                // to the default case.
                k3_2$b.b();
                return;
            default:
                z2_2.a();
                return;
        }
    }
}
