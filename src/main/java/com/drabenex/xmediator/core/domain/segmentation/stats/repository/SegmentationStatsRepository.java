/*
 * Loads and saves segmentation stats, each as a suspending call driven by a continuation;
 * saveStats takes the SegmentationConfiguration to store.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository;

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationConfiguration;

import nm.d_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SegmentationStatsRepository {
    @Nullable
    Object loadStats(@NotNull d_2 continuation);

    @Nullable
    Object saveStats(@NotNull SegmentationConfiguration segmentationConfiguration, @NotNull d_2 continuation);
}
