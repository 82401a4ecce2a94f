/*
 * Declares the factory contract that turns a placement id, a waterfall load result and an ad
 * tracker into a BannerImpressionNotifier.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import com.drabenex.xmediator.core.domain.tracking.AdTracker;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;

import org.jetbrains.annotations.NotNull;

public interface ImpressionTracker2 {

    @NotNull
    BannerImpressionNotifier create(@NotNull String placementId, @NotNull InternalLoadResult loadResult, @NotNull AdTracker tracker);

}
