/*
 * Runs one of five actions on a single target, chosen by kind, so each can be posted as a
 * Runnable.
 */
package androidx.camera.core.imagecapture;

import com.inmobi.media.s6_2;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

import io.bidmachine.rendering.ad.view.AdView;

public final class w_2 implements Runnable {
    // selects the action run() performs
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Case 0 calls issueNextRequest on the manager itself rather than through a static
            // helper.
            case 0:
                ((TakePictureManager) this.target).issueNextRequest();
                return;
            case 1:
                com.ironsource.z_2.k((com.ironsource.z_2) this.target);
                return;
            case 2:
                TestSuiteActivity.c((TestSuiteActivity) this.target);
                return;
            case 3:
                AdView.r((AdView) this.target);
                return;
            // Kinds other than 0 to 3 run s6_2.c, so target must then be an s6_2.
            default:
                s6_2.c((s6_2) this.target);
                return;
        }
    }

    public w_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
