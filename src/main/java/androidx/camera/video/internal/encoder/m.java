/*
 * Defers a call that needs a target and two more objects. run() passes an encoder, a list and a
 * Runnable to EncoderImpl.o for kind 0, and a fullscreen ad, an Activity and a present listener to
 * InternalGAMFullscreenAd.h for any other kind.
 */
package androidx.camera.video.internal.encoder;

import android.app.Activity;

import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener;

import java.util.ArrayList;

/** Deferred call on a target with two arguments; {@link #a} selects which call runs. */
public final class m implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The kind sits between the two extra objects in the argument list, but first is stored in c
     * and second in d.
     */
    public m(Object target, Object first, int kind, Object second) {
        this.a = kind;
        this.b = target;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                EncoderImpl.o((EncoderImpl) this.b, (ArrayList) this.c, (Runnable) this.d);
                return;
            default:
                InternalGAMFullscreenAd.h((InternalGAMFullscreenAd) this.b, (Activity) this.c, (InternalGAMFullscreenAdPresentListener) this.d);
                return;
        }
    }
}
