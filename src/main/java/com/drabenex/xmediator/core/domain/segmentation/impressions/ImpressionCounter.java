/*
 * Suspending queries over a set of impressions: a count, the sum, average and maximum of revenue,
 * and a distinct count. Each takes a LinkedHashSet whose contents are left to the implementation,
 * and either returns its boxed result or suspends on the continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions;

import java.util.LinkedHashSet;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImpressionCounter {
    @Nullable
    Object countImpressions(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation);

    @Nullable
    Object sumRevenue(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation);

    @Nullable
    Object averageRevenue(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation);

    @Nullable
    Object maxRevenue(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation);

    @Nullable
    Object countDistinct(@NotNull LinkedHashSet linkedHashSet, @NotNull Continuation continuation);
}
