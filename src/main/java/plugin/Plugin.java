/*
 * Contract for a named component that is installed with an Android Context and later stopped.
 */
package plugin;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface Plugin {
    @NotNull
    String getName();

    void install(@NotNull Context context);

    void onStop();
}
