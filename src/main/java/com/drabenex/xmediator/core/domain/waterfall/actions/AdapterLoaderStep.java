/*
 * Declares a single suspending step, execute, whose result is returned as an Object.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import nm.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdapterLoaderStep {
    @Nullable
    Object execute(@NotNull ContinuationImpl continuation);
}
