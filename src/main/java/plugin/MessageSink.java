/*
 * Receives non-null messages of any type, and accept is annotated as callable from any thread.
 */
package plugin;

import androidx.annotation.AnyThread;

import org.jetbrains.annotations.NotNull;

public interface MessageSink {

    @AnyThread
    void accept(@NotNull final Object message);
}
