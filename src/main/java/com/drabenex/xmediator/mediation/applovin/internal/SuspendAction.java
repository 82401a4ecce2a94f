/*
 * A single-method contract: handle receives a SuspendActionInput and may return null.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendAction {
    @Nullable
    Object handle(@NotNull SuspendActionInput input);
}
