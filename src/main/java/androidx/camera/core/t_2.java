/*
 * Posts one of three static calls with three arguments as a Runnable, chosen by kind. The choices
 * are an image capture with its executor and callback, an audio source with its executor and
 * callback, or an ad object with a message string and an error.
 */
package androidx.camera.core;

import androidx.camera.video.internal.audio.AudioSource;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;

import java.util.concurrent.Executor;

public final class t_2 implements Runnable {
    // selects the action run() performs
    public final int kind;
    public final Object second;
    public final Object target;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Passes the capture, the executor and the image-captured callback to
                // ImageCapture.d in that order.
                ImageCapture.d((ImageCapture) this.target, (Executor) this.second, (ImageCapture.OnImageCapturedCallback) this.third);
                return;
            case 1:
                AudioSource.b((AudioSource) this.target, (Executor) this.second, (AudioSource.AudioSourceCallback) this.third);
                return;
            // Every kind other than 0 and 1 runs this case, so target must then be a
            // MaxFullscreenAdImpl.b_2.
            default:
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) this.target, (String) this.second, (MaxError) this.third);
                return;
        }
    }

    /**
     * Arguments come as target, second, kind, third, so callers must put kind in the third slot.
     */
    public t_2(Object target, Object second, int kind, Object third) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.third = third;
    }
}
