/*
 * ImpressionSegmenter that records nothing and answers every query with zero. Each method returns
 * at once without suspending, so the continuation is never used. The record calls give Unit, the
 * revenue queries give 0.0 as a Double, countDistinct gives 0 as a Long and countImpressions gives
 * 0 as an Integer.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions;

import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy;
import com.drabenex.xmediator.core.domain.tracking.RumEventMeta;
import com.drabenex.xmediator.core.domain.tracking.TrackingContinuation;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpImpressionSegmenter implements ImpressionSegmenter {
    @Override
    @Nullable
    public final Object recordAdImpression(@NotNull String placementId, @NotNull String networkName, @NotNull AdType adType, float impressionRevenue, @Nullable String auctionId, @NotNull RumEventMeta meta) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object sumRevenue(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation) {
        // Returning a plain value rather than suspending lets the caller continue synchronously
        // with this result.
        return new Double(0.0d);
    }

    @Override
    @Nullable
    public final Object averageRevenue(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation) {
        return new Double(0.0d);
    }

    @Override
    @Nullable
    public final Object maxRevenue(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation) {
        return new Double(0.0d);
    }

    @Override
    @Nullable
    public final Object countDistinct(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation) {
        // The boxed type differs per query and must match what callers cast to: Long here, Integer
        // for countImpressions and Double for the revenue queries.
        return new Long(0);
    }

    @Override
    @Nullable
    public final Object recordTimedEvent(@NotNull String eventName, long durationMs, @NotNull TrackingContinuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object recordInitialization(@NotNull RetryPolicy retryPolicy, @NotNull Continuation<? super Unit> context) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object countImpressions(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation) {
        return new Integer(0);
    }
}
