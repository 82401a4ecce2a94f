/*
 * Marker type for parameter collections built on StringValues, with an empty singleton companion
 * reachable as Parameters.Companion.
 */
package net.jalvovia;

import net.values.StringValues;

import org.jetbrains.annotations.NotNull;

public interface Parameters extends StringValues {
    @NotNull
    public static final ParametersCompanion Companion = ParametersCompanion.INSTANCE;

    public static final class ParametersCompanion {
        public static final ParametersCompanion INSTANCE = new ParametersCompanion();
    }
}
