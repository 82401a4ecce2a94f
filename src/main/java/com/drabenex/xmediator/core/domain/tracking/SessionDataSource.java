/*
 * Sets out reads of stored session data. Each call takes a continuation and returns either the
 * value or the coroutine suspension marker.
 */
package com.drabenex.xmediator.core.domain.tracking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionDataSource {
    @Nullable
    public Object readSessionCount(@NotNull ContinuationImpl continuation);

    @Nullable
    public Object readLastActivityTime(@NotNull ContinuationImpl continuation);
}
