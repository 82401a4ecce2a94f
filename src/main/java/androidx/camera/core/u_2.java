/*
 * Defers one of two static calls with four arguments, chosen by kind. One saves an image capture
 * using output file options, an executor and a saved callback. The other runs a surface processor
 * step with a dynamic range, a map and a future completer.
 */
package androidx.camera.core;

import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;
import java.util.concurrent.Executor;

public final class u_2 implements Runnable {
    // selects the action run() performs
    public final int kind;
    public final Object second;
    public final Object target;
    public final Object third;
    public final Object fourth;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Casts the four fields to the capture, its output file options, the executor and
                // the saved callback, in that order.
                ImageCapture.e((ImageCapture) this.target, (ImageCapture.OutputFileOptions) this.second, (Executor) this.third, (ImageCapture.OnImageSavedCallback) this.fourth);
                return;
            default:
                // Any kind other than 0 lands here, and the completer in fourth is passed on for
                // DefaultSurfaceProcessor.d to complete.
                DefaultSurfaceProcessor.d((DefaultSurfaceProcessor) this.target, (DynamicRange) this.second, (Map) this.third, (CallbackToFutureAdapter.Completer) this.fourth);
                return;
        }
    }

    /**
     * kind comes first in this constructor, unlike p0_2 and t_2, where it follows the target.
     */
    public u_2(int kind, Object target, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
