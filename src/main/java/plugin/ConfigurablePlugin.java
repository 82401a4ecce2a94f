/*
 * A Plugin that also exposes non-null tracker and store providers.
 */
package plugin;

import org.jetbrains.annotations.NotNull;

import store.StoreProvider;
import tracking.TrackerProvider;

public interface ConfigurablePlugin extends Plugin {
    @NotNull TrackerProvider getTracker();

    @NotNull StoreProvider getStore();
}
