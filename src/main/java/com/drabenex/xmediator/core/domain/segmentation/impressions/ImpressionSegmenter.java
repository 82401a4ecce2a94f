/*
 * Adds three recording operations to the queries of ImpressionCounter: initialization with its
 * retry policy, a named event with its duration in milliseconds, and an ad impression with its
 * placement, network, ad type, revenue and optional auction id.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions;

import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy;
import com.drabenex.xmediator.core.domain.tracking.RumEventMeta;
import com.drabenex.xmediator.core.domain.tracking.TrackingContinuation;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImpressionSegmenter extends ImpressionCounter {
    @Nullable
    Object recordInitialization(@NotNull RetryPolicy retryPolicy, @NotNull Continuation<? super Unit> context);

    @Nullable
    Object recordTimedEvent(@NotNull String eventName, long durationMs, @NotNull TrackingContinuation continuation);

    /**
     * Unlike the other two operations, this one takes no continuation, so it cannot suspend and
     * must finish within the call.
     */
    @Nullable
    Object recordAdImpression(@NotNull String placementId, @NotNull String networkName, @NotNull AdType adType, float impressionRevenue, @Nullable String auctionId, @NotNull RumEventMeta meta);
}
