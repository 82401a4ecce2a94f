/*
 * Defers a no-argument action on one stored target, selected by the kind number in run(). Kind 0
 * tells an encoder callback that encoding stopped, and kind 4 forwards a media loader to its
 * switch supplier.
 */
package androidx.camera.video.internal.encoder;

import com.applovin.impl.j4;
import com.inmobi.media.B6;
import com.ironsource.z_2;
import com.unity3d.services.ads.operation.load.LoadOperationState;

import media.MediaLoader;
import media.MediaLoaderHost;

/** Deferred call on a single target; {@link #a} selects which call runs. */
public final class b0_2 implements Runnable {
    public final int a;
    public final Object b;

    public b0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((EncoderCallback) this.b).onEncodeStop();
                return;
            case 1:
                j4.a((j4) this.b);
                return;
            case 2:
                z_2.f((z_2) this.b);
                return;
            case 3:
                LoadOperationState.a((LoadOperationState) this.b);
                return;
            case 4:
                MediaLoader loader = (MediaLoader) this.b;
                // A loader that has stopped is skipped, so no update is sent after it stops.
                if (!loader.stopped) {
                    MediaLoaderHost.SwitchSupplier switchSupplier = loader.callback;
                    // getClass() throws NullPointerException if the callback is null, before
                    // onUpdate is reached.
                    switchSupplier.getClass();
                    switchSupplier.onUpdate(loader);
                    return;
                }
                return;
            default:
                B6.b((B6) this.b);
                return;
        }
    }
}
