/*
 * Runnable that holds a code and two arguments and, when run, makes one of three two-argument
 * static calls with b first and c second. Code 0 goes to ConstraintTracker.a, 1 to wv.g, and any
 * other value to the event dispatcher's c, each after casting the fields to the target's parameter
 * types.
 */
package androidx.work.impl.constraints.trackers;

import com.ironsource.wv;

import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

import java.util.List;

public final class a_2 implements Runnable {
    // Selects which call run() makes with b and c.
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.c;
        Object obj2 = this.b;
        switch (i) {
            case 0:
                ConstraintTracker.a((List) obj2, (ConstraintTracker) obj);
                return;
            case 1:
                wv.g((wv) obj2, (String) obj);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) obj2, (String) obj);
                return;
        }
    }
}
