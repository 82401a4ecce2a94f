/*
 * Runnable with three objects and a selector choosing among four static calls. These cover video
 * session setup, two ad SDK actions taking a Context, and an offline license step. The casts in
 * each branch fix which types the constructor must receive for each selector.
 */
package androidx.camera.video;

import android.content.Context;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;

import com.applovin.impl.sdk.m;
import com.ironsource.ct;
import com.ironsource.ts;
import com.ironsource.vs;

import futures.DataStoreFactory;

import io.bidmachine.media3.exoplayer.drm.DrmSession;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class h0_2 implements Runnable {

    public final int a;

    public final Object b;

    public final Object c;

    public final Object d;

    /**
     * The int is the third parameter; the objects fill b, c and d in the order they are passed.
     */
    public h0_2(Object obj, Object obj2, int i, Object obj3) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // Case 0 passes an AtomicBoolean flag, a session config builder and a capture
                // callback to VideoCapture.e.
                VideoCapture.e((AtomicBoolean) this.b, (SessionConfig.Builder) this.c, (CameraCaptureCallback) this.d);
                break;
            case 1:
                m.b((m) this.b, (com.applovin.impl.sdk.ad.b_2) this.c, (Context) this.d);
                break;
            case 2:
                ct.e((Context) this.b, (vs) this.c, (ts) this.d);
                break;
            default:
                // The fields are passed in reverse order, d then c then b. For this case the
                // constructor therefore takes the helper first, the DRM session second and the
                // factory third.
                OfflineLicenseHelper.d((DataStoreFactory) this.d, (DrmSession) this.c, (OfflineLicenseHelper) this.b);
                break;
        }
    }
}
