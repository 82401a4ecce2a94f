/*
 * Contract for objects that expose a non-null MessageParameters instance.
 */
package net.jalvovia;

import org.jetbrains.annotations.NotNull;

public interface ParametersAware {
    @NotNull
    MessageParameters getParameters();
}
