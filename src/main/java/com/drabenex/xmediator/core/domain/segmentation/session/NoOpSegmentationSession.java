/*
 * Implements SegmentationSession with no state and no effects: the recording methods and
 * recordStats return Unit, start does nothing, and the fetch, update and save methods return null.
 * Callers can hold this object wherever a session is required without checking for one, but must
 * accept null from fetchSession and updateSessionValue.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationConfiguration;
import com.drabenex.xmediator.core.domain.tracking.AdEvent;
import com.drabenex.xmediator.core.domain.tracking.AppScope;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpSegmentationSession implements SegmentationSession {
    @Override
    @Nullable
    public final Object recordAdEvent(@NotNull AdType adType, long value, @NotNull AdEvent adEvent) {
        return Unit.a;
    }

    @Override
    @Nullable
    public final Object recordAdValue(@NotNull AdType adType, float f, @NotNull AppScope appScope) {
        return Unit.a;
    }

    @Override
    @Nullable
    public final Object recordStats(@NotNull SegmentationConfiguration segmentationConfiguration, @NotNull nm.d_2 continuation) {
        return Unit.a;
    }

    @Override
    public final void start() {
    }

    @Override
    @Nullable
    public final Object fetchSession(@NotNull SessionFilter sessionFilter) {
        return null;
    }

    @Override
    @Nullable
    public final Object updateSessionValue(@NotNull String str, @NotNull SessionFilter sessionFilter) {
        return null;
    }

    @Override
    @Nullable
    public final Object saveSessionTimes(long firstTime, long secondTime, @NotNull nm.d_2 continuation) {
        // Both times and the continuation are ignored and nothing is written; returning null, not
        // a suspension marker, means the call completes at once.
        return null;
    }
}
