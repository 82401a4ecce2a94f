/*
 * Services a host gives its plugins, most of them keyed by a string name: it takes plugin
 * registrations, creates executors, looks up module handles and settings, delivers state to
 * listeners and observers, and shuts down by name.
 */
package plugin;

import events.StateListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import core.ConfigBase;
import core.InternalLogger;

public interface PluginHost extends ConfigBase {
    @NotNull InternalLogger getConfig();

    void register(@NotNull final Plugin r);

    @NotNull ScheduledExecutorService newScheduledExecutor(@NotNull final String str);

    @NotNull ExecutorService newExecutor(@NotNull final String str);

    /**
     * Nullable, so callers must handle a name with no handle.
     */
    @Nullable ModuleHandle findHandle(@NotNull final String str);

    @NotNull Map<String, Object> getSettings(@NotNull final String str);

    void subscribe(@NotNull final String str, @NotNull final StateListener r);

    /**
     * The callback receives a Map<String, Object>, the same type that getSettings returns.
     */
    void observe(@NotNull final String str, @NotNull final Function1<? super Map<String, Object>, Unit> function1);

    void shutdown(@NotNull final String str);
}
