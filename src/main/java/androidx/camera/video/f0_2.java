/*
 * Runnable carrying five objects and a selector. Case 0 starts VideoCapture.g with a surface edge,
 * a camera, a video capture config and a timebase. Every other selector calls
 * MediationServiceImpl.e with a mediation service, a c3_2, an h_2, an Activity and an a_2.a_3. The
 * constructor's argument order must match whichever branch the selector picks.
 */
package androidx.camera.video;

import android.app.Activity;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.impl.VideoCaptureConfig;

import com.applovin.impl.c3_2;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.a_2;
import com.applovin.impl.mediation.h_2;

public final class f0_2 implements Runnable {

    public final int a;

    public final Object b;

    public final Object c;

    public final Object d;

    public final Object e;

    /**
     * The selector comes last here, unlike the sibling runnables where it sits in the middle or
     * second position.
     */
    public f0_2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
        this.e = obj4;
        this.f = obj5;
    }

    /**
     * Assigned in the constructor from the fifth object, even though it is declared afterwards.
     */
    public final Object f;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                VideoCapture.g((VideoCapture) this.b, (SurfaceEdge) this.c, (CameraInternal) this.d, (VideoCaptureConfig) this.e, (Timebase) this.f);
                break;
            default:
                MediationServiceImpl.e((MediationServiceImpl) this.b, (c3_2) this.c, (h_2) this.d, (Activity) this.e, (a_2.a_3) this.f);
                break;
        }
    }
}
