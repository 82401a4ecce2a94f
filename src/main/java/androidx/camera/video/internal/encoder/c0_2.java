/*
 * Defers a no-argument action on one stored target, chosen in run() by kind number. Kind 0 reports
 * the start of encoding to an encoder callback, and most other kinds call static helpers.
 */
package androidx.camera.video.internal.encoder;

import com.applovin.impl.j4;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.s6_2;
import com.ironsource.adapters.inmobi.banner.InMobiBannerAdapter;
import com.ironsource.ml_2;
import com.ironsource.z_2;

import media.MediaLoader;

/** Deferred call on a single target; {@link #a} selects which call runs. */
public final class c0_2 implements Runnable {
    public final int a;
    public final Object b;

    public c0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((EncoderCallback) this.b).onEncodeStart();
                return;
            case 1:
                j4.b((j4) this.b);
                return;
            case 2:
                InMobiBannerAdapter.b((InMobiBanner) this.b);
                return;
            case 3:
                ml_2.r((ml_2) this.b);
                return;
            case 4:
                z_2.h((z_2) this.b);
                return;
            case 5:
                ((MediaLoader) this.b).marked = true;
                return;
            // Any kind other than 0 to 5 runs this branch.
            default:
                s6_2.d((s6_2) this.b);
                return;
        }
    }
}
