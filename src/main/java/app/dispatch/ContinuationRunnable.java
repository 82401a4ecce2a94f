/*
 * Wraps one Runnable so it can be used either as an a5_2.a_2 or as a task Continuation.
 */
package app.dispatch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class ContinuationRunnable implements p.haeg.w.a5_2.a_2, Continuation {

    public final Runnable runnable;

    public ContinuationRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // Runs the wrapped Runnable on the calling thread, with nothing added.
        this.runnable.run();
    }

    @Override
    public Object then(Task task) {
        // Passes the wrapped Runnable and the finished Task to CrashlyticsWorker.d, and returns
        // its result as the continuation's value.
        return CrashlyticsWorker.d(this.runnable, task);
    }
}
