/*
 * Single-value holder serving as a Task continuation, a lazy value and a surface transformation
 * listener. The meaning of a depends on which of these roles the instance was built for.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import io.bidmachine.AdRequest;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

public final class k implements SurfaceRequest.TransformationInfoListener, Continuation, LazyValue {

    public final Object a;

    public k(Object obj) {
        this.a = obj;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Treats a as a SuccessContinuation and lets CrashlyticsWorker.e combine it with the
        // finished task.
        return CrashlyticsWorker.e((SuccessContinuation) this.a, task);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // Here a must be a BMError, and AdRequest.b builds the lazily supplied value from it.
        return AdRequest.b((BMError) this.a);
    }

    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        // Each transformation update is forwarded to the Recorder held in a.
        Recorder.m((Recorder) this.a, transformationInfo);
    }
}
