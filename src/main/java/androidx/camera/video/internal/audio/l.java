/*
 * Defers a no-argument action on one stored target. run() casts the target according to the kind
 * number, then calls a static helper on it or, for kinds 1 and 4, calls an instance method
 * directly. The constructor takes the target first and the kind second.
 */
package androidx.camera.video.internal.audio;

import com.applovin.impl.d1_2;
import com.appsflyer.AFLogger;
import com.appsflyer.internal.AFg1hSDK;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.f9_2;
import com.ironsource.t3_2;
import com.ironsource.uk_2;

/** Deferred call on a single target; {@link #a} selects which call runs. */
public final class l implements Runnable {
    public final int a;
    public final Object b;

    public l(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                BufferedAudioStream.a((BufferedAudioStream) this.b);
                return;
            case 1:
                ((d1_2) this.b).notifyDataSetChanged();
                return;
            case 2:
                AFLogger.a((AFg1hSDK[]) this.b);
                return;
            case 3:
                t3_2.e((uk_2) this.b);
                return;
            case 4:
                ((TextInputLayout) this.b).d.requestLayout();
                return;
            default:
                f9_2.x((f9_2) this.b);
                return;
        }
    }
}
