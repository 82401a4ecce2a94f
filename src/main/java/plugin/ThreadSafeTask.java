/*
 * Task with a single method whose run is annotated as callable from any thread.
 */
package plugin;

import androidx.annotation.AnyThread;

public interface ThreadSafeTask {

    @AnyThread
    void run();
}
