/*
 * Sets out storage for ad stats. Two plain calls set the cleanup time and delete one ad type's
 * stats. The other two take a continuation and return either their value or the coroutine
 * suspension marker.
 */
package com.drabenex.xmediator.core.domain.stats;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveBasicInstancesContinuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatsDataSource {
    public void updateCleanupTime(long cleanupTime);

    public void deleteAdStats(@NotNull String adType);

    /**
     * The continuation is typed as ResolveBasicInstancesContinuation, so only that caller's frame
     * can be passed here.
     */
    @Nullable
    public Object saveStats(@NotNull StatsQuery statsQuery, @NotNull ResolveBasicInstancesContinuation continuation);

    @Nullable
    public Object getAdStats(@NotNull String adType, @NotNull ContinuationImpl continuation);
}
