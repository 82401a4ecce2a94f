/*
 * Runnable that chooses one of five static calls by the integer a, passing b cast to that call's
 * expected type.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;

import com.applovin.impl.a2_2;
import com.applovin.impl.l4_2;
import com.facebook.internal.FileLruCache;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;

import java.io.File;

public final class o_2 implements Runnable {

    public final int a;

    public final Object b;

    public o_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // Case 0 expects an Encoder and passes it to Recorder.j.
                Recorder.j((Encoder) this.b);
                break;
            case 1:
                a2_2.L((a2_2) this.b);
                break;
            case 2:
                l4_2.j((l4_2) this.b);
                break;
            case 3:
                // For case 3, b must be a File array rather than a single object.
                FileLruCache.b((File[]) this.b);
                break;
            default:
                // Every selector outside 0 to 3 reaches this branch and treats b as a token
                // listener.
                UnityAds.g((IUnityAdsTokenListener) this.b);
                break;
        }
    }
}
