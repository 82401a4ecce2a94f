/*
 * Defers one of four calls that pass two values on, chosen by kind. The cases deliver an image
 * proxy to a picture request, notify a DRM listener through its dispatcher, report decoder
 * counters to audio listeners, or make a final A8 call.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.inmobi.media.A8;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

public final class x_2 implements Runnable {
    // selects the action run() performs
    public final int kind;
    public final Object first;
    public final Object second;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Passes the picture request and the image proxy to TakePictureRequest.c.
                TakePictureRequest.c((TakePictureRequest) this.first, (ImageProxy) this.second);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) this.first, (DrmSessionEventListener) this.second);
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) this.first, (DecoderCounters) this.second);
                return;
            default:
                // The default case passes first without a cast, so any object is accepted there,
                // and second must be an A8.
                A8.a(this.first, (A8) this.second);
                return;
        }
    }

    /**
     * The argument order is kind, first, second, the same as in v_2 and y_2.
     */
    public x_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
