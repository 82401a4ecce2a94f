/*
 * Defers a no-argument action on one stored target. run() reports a pause to an encoder callback
 * for kind 0, and passes the target to a static helper for kinds 1 and 2 and the default.
 */
package androidx.camera.video.internal.encoder;

import com.applovin.impl.w1_2;
import com.inmobi.media.B6;

import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;

/** Deferred call on a single target; {@link #a} selects which call runs. */
public final class h0_2 implements Runnable {
    public final int a;
    public final Object b;

    public h0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((EncoderCallback) this.b).onEncodePaused();
                return;
            case 1:
                w1_2.i((w1_2) this.b);
                return;
            case 2:
                DefaultAudioSink.c((DefaultAudioSink) this.b);
                return;
            // Kind 3 and every higher or negative value land here.
            default:
                B6.a((B6) this.b);
                return;
        }
    }
}
