/*
 * Wraps one receiver into a Runnable that hands it to one of three static methods, chosen by kind,
 * and casts the receiver only when run executes.
 */
package app.dispatch;

import com.inmobi.media.p5_2;

import io.bidmachine.nativead.view.MediaView;
import io.bidmachine.nativead.view.MediaView$startVideoVisibilityCheckerTimer$1;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object receiver;

    public SwitchRunnable(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                p.haeg.w.b1_2.n((p.haeg.w.b1_2) receiver);
                return;
            case 1:
                // The media view itself is passed to a static helper on the timer class.
                MediaView$startVideoVisibilityCheckerTimer$1.a((MediaView) receiver);
                return;
            default:
                // The receiver is cast to e4_2, while the helper being called is on p5_2.
                p5_2.a((com.inmobi.media.e4_2) receiver);
                return;
        }
    }
}
