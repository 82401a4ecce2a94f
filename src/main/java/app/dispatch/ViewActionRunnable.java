/*
 * Wraps a single receiver into a Runnable that passes it to one of four static methods, chosen by
 * kind. The receiver is cast only when run executes, and nothing is returned.
 */
package app.dispatch;

import com.ironsource.ml_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.D;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.D$c$a;

import io.bidmachine.rendering.ad.view.AdView;

import p.haeg.adnetwork.nw;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final Object receiver;

    /**
     * The receiver comes before the kind here.
     */
    public ViewActionRunnable(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                nw.u((nw) receiver);
                return;
            case 1:
                ml_2.n((ml_2) receiver);
                return;
            case 2:
                // The receiver is cast to D, but the call goes to the static helper on D$c$a.
                D$c$a.a((D) receiver);
                return;
            default:
                // Every kind from 3 upward runs this branch.
                AdView.o((AdView) receiver);
                return;
        }
    }
}
