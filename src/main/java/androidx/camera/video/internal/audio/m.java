/*
 * Defers a call that needs a target and two more objects. run() casts all three for the chosen
 * kind and passes them to one static helper: a stream callback and an Executor in kind 0, or a
 * Context and a session in the default branch.
 */
package androidx.camera.video.internal.audio;

import android.content.Context;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

/** Deferred call on a target with two arguments; {@link #a} selects which call runs. */
public final class m implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The argument order is target, first, kind, second, with first stored in c and second in d;
     * swapping them makes the casts in run() fail.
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
                BufferedAudioStream.e((BufferedAudioStream) this.b, (AudioStream.AudioStreamCallback) this.c, (Executor) this.d);
                return;
            case 1:
                p.haeg.w.m.b((p.haeg.w.m) this.b, (AHListener) this.c, (AdAnalyzedInfo) this.d);
                return;
            default:
                SessionManager.c((SessionManager) this.b, (Context) this.c, (PerfSession) this.d);
                return;
        }
    }
}
