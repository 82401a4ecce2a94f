/*
 * Defers one of four calls with two arguments, chosen by kind. The cases hand a bitmap to a
 * picture request, notify a DRM listener, report an ad error, or pass an exception to an audio
 * event dispatcher.
 */
package androidx.camera.core.imagecapture;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.ironsource.ml_2;
import com.unity3d.mediation.LevelPlayAdError;

import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

public final class y_2 implements Runnable {
    // selects the action run() performs
    public final int kind;
    public final Object target;
    public final Object value;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Passes the picture request and the bitmap to TakePictureRequest.d.
                TakePictureRequest.d((TakePictureRequest) this.target, (Bitmap) this.value);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.a((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.value);
                return;
            case 2:
                // Here target holds the error and value the ml_2 object, the reverse of the
                // target-first order in the other cases.
                ml_2.b((LevelPlayAdError) this.target, (ml_2) this.value);
                return;
            default:
                // Kinds outside 0 to 2 land here, so value must then be an Exception or null.
                AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) this.target, (Exception) this.value);
                return;
        }
    }

    public y_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
