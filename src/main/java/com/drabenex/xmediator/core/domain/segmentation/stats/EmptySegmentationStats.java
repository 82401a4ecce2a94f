/*
 * Implements SegmentationStatsSource with nothing to report: flush completes at once with Unit and
 * never suspends, and getSession always returns null, so callers of getSession must handle a
 * missing holder.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptySegmentationStats implements SegmentationStatsSource {
    @Override // com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationStatsSource
    @Nullable
    public final Object flush(@NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override // com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationStatsSource
    @Nullable
    public final SegmentationStats getSession() {
        return null;
    }
}
