/*
 * Stores a kind number, a target and one argument so a call can be handed to an executor and made
 * later. run() switches on the kind and passes the cast target and argument to one of three static
 * helpers.
 */
package androidx.camera.video.internal.audio;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.vungle.ads.internal.session.UnclosedAdDetector;

/** Deferred call on a target with one argument; {@link #a} selects which call runs. */
public final class g implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public g(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        Object target = this.b;
        Object argument = this.c;
        // Only 0 and 1 are matched; 2 or any other value runs the default call.
        switch (this.a) {
            case 0:
                AudioSource.f((AudioSource) target, (CallbackToFutureAdapter.Completer) argument);
                return;
            case 1:
                MaxFullscreenAdImpl.b_2.e((MaxFullscreenAdImpl.b_2) target, (MaxAd) argument);
                return;
            default:
                UnclosedAdDetector.a((UnclosedAdDetector) target, (String) argument);
                return;
        }
    }
}
