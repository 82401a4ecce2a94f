/*
 * Supplies segmentation stats: flush runs as a suspending call, and getSession may return null.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SegmentationStatsSource {
    @Nullable
    Object flush(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    SegmentationStats getSession();
}
