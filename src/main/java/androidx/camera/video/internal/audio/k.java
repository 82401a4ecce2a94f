/*
 * Defers a call that takes a target and a boolean: run() passes the stored flag to an audio stream
 * callback helper for kind 0, and to f9_2.z for any other kind.
 */
package androidx.camera.video.internal.audio;

import com.inmobi.media.f9_2;

/** Deferred call on a target with a boolean flag; {@link #a} selects which call runs. */
public final class k implements Runnable {
    public final int a;
    public final Object c;
    public final boolean b;

    public k(int kind, Object target, boolean flag) {
        this.a = kind;
        this.c = target;
        this.b = flag;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                AudioStreamImpl.a((AudioStream.AudioStreamCallback) this.c, this.b);
                return;
            default:
                f9_2.z((f9_2) this.c, this.b);
                return;
        }
    }
}
