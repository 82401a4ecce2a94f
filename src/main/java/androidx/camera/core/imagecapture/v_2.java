/*
 * Lets unrelated calls with two arguments be posted as one Runnable type. kind picks which static
 * method gets first and second. The cases range from a picture manager handling a request to an
 * audio dispatcher reporting a track config.
 */
package androidx.camera.core.imagecapture;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.media.U0;
import com.inmobi.media.yc;
import com.unity3d.services.store.core.api.Store;

import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.AudioSink;

import p.haeg.adnetwork.de_2;

public final class v_2 implements Runnable {
    // selects the action run() performs
    public final int kind;
    public final Object first;
    public final Object second;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Passes the manager and the RequestWithCallback to TakePictureManager.b.
                TakePictureManager.b((TakePictureManager) this.first, (RequestWithCallback) this.second);
                return;
            case 1:
                de_2.d((de_2) this.first, (RewardedAd) this.second);
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.first, (AudioSink.AudioTrackConfig) this.second);
                return;
            case 3:
                U0.b((U0) this.first, (yc) this.second);
                return;
            default:
                // Any kind other than 0 to 3 reaches here, so first must be an Integer and second
                // a String; null passes both casts.
                Store.a((Integer) this.first, (String) this.second);
                return;
        }
    }

    /**
     * kind is fixed at construction, so one instance always runs the same case.
     */
    public v_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
