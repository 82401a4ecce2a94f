/*
 * Runs one of five static actions on a single target chosen by kind, so one Runnable type can be
 * posted for unrelated jobs.
 */
package androidx.camera.core;

import androidx.compose.material.ripple.RippleHostView;

import com.ironsource.id_2;

import p.haeg.w.n1_2$b;
import p.haeg.adnetwork.vh_2;

public final class p0_2 implements Runnable {
    // selects the action run() performs
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // kind is fixed at construction, so an instance always runs the same case, and target must
        // have the type that case casts to.
        switch (this.kind) {
            case 0:
                SurfaceRequest.d((SurfaceRequest) this.target);
                return;
            case 1:
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 2:
                n1_2$b.a((n1_2$b) this.target);
                return;
            case 3:
                vh_2.K((vh_2) this.target);
                return;
            // Any kind other than 0 to 3, negatives included, falls through to id_2.H.
            default:
                id_2.H((id_2) this.target);
                return;
        }
    }

    public p0_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
