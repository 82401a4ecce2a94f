/*
 * Pairs a Config accessor with a setup step that takes an Android Context.
 */
package app.device;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface AppInitializer {
    @NotNull
    public abstract Config getConfig();

    public abstract void initialize(@NotNull Context context);
}
