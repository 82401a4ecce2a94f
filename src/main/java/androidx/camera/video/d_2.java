/*
 * Runnable carrying three objects and a selector. Case 0 hands them to Recorder.e as a Recorder,
 * SurfaceRequest and Timebase; any other selector passes them to B6.f as a B6 and two Strings.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;

import com.inmobi.media.B6;

public final class d_2 implements Runnable {

    public final int a;

    public final Object b;

    public final Object c;

    /**
     * The int is the third parameter but fills a, while the fourth argument fills d.
     */
    public d_2(Object obj, Object obj2, int i, Object obj3) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    /**
     * Declared below the constructor, but still assigned there like the other final fields.
     */
    public final Object d;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.e((Recorder) this.b, (SurfaceRequest) this.c, (Timebase) this.d);
                break;
            default:
                B6.f((B6) this.b, (String) this.c, (String) this.d);
                break;
        }
    }
}
