/*
 * Defers one call on a stored target until run(), picking among six static methods by the selector
 * set at construction. Selectors 0 to 4 each name a callee, and every other value, negatives
 * included, reaches the default, which expects a U4. Because the target is kept as an Object, a
 * type that does not match the selector throws ClassCastException only when the Runnable runs.
 */
package app.dispatch;

import com.inmobi.media.B6;
import com.inmobi.media.U4;
import com.ironsource.adapters.moloco.banner.MolocoBannerAdapter;
import com.ironsource.ml_2;

import io.bidmachine.rendering.ad.view.AdView;

import p.haeg.adnetwork.fd;
import p.haeg.w.fd$b$a;

/* Runs one of several deferred calls on the target, chosen by the selector. */
public final class ReleaseRunnable implements Runnable {
    public final int selector;

    public final Object target;

    public ReleaseRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                fd$b$a.a((fd) this.target);
                return;
            case 1:
                MolocoBannerAdapter.a((MolocoBannerAdapter) this.target);
                return;
            case 2:
                ml_2.p((ml_2) this.target);
                return;
            case 3:
                AdView.w((AdView) this.target);
                return;
            case 4:
                B6.c((B6) this.target);
                return;
            default:
                U4.a((U4) this.target);
                return;
        }
    }
}
