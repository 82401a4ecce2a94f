/*
 * Declares the session reads and writes shared by segmentation sessions: fetching and updating a
 * session selected by a SessionFilter, and storing a pair of times through a suspending call.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionStatsSink {
    @Nullable
    Object fetchSession(@NotNull SessionFilter sessionFilter);

    @Nullable
    Object saveSessionTimes(long firstTime, long secondTime, @NotNull nm.d_2 continuation);

    @Nullable
    Object updateSessionValue(@NotNull String str, @NotNull SessionFilter sessionFilter);
}
