/*
 * Defers a no-argument action on one stored target, dispatched by kind in run(). Most kinds call a
 * static helper, but kind 1 first inspects the picker's current field.
 */
package androidx.camera.video.internal.audio;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.inmobi.media.f9_2;
import com.ironsource.hm_2;

/** Deferred call on a single target; {@link #a} selects which call runs. */
public final class n_2 implements Runnable {
    public final int a;
    public final Object b;

    public n_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                BufferedAudioStream.b((BufferedAudioStream) this.b);
                return;
            case 1:
                Object current = ((MaterialTimePicker) this.b).i;
                // b() is called only when the field holds an i instance; any other value,
                // including null, does nothing.
                if (current instanceof com.google.android.material.timepicker.i) {
                    ((com.google.android.material.timepicker.i) current).b();
                    return;
                }
                return;
            case 2:
                hm_2.n((hm_2) this.b);
                return;
            default:
                f9_2.A((f9_2) this.b);
                return;
        }
    }
}
