/*
 * Runnable that runs one of four static calls, chosen by the integer a, and passes each one b cast
 * to the type that call expects.
 */
package androidx.camera.lifecycle;

import android.webkit.WebView;

import com.inmobi.media.s2_2;
import com.ironsource.z_2;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;

public final class b_2 implements Runnable {

    public final int a;

    public final Object b;

    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The selector and the object must be chosen together. Any value other than 0, 1 or 2,
        // including negatives, reaches the default branch and treats b as a WebView.
        switch (this.a) {
            case 0:
                ProcessCameraProvider.b((ProcessCameraProvider) this.b);
                break;
            case 1:
                z_2.j((z_2) this.b);
                break;
            case 2:
                BiddingBaseManager.c((BiddingBaseManager) this.b);
                break;
            default:
                s2_2.a((WebView) this.b);
                break;
        }
    }
}
