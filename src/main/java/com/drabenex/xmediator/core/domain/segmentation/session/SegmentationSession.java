/*
 * Extends the session sink with ad tracking: recording an ad event or an ad value per AdType,
 * saving segmentation stats through a suspending call, and a start hook. NoOpSegmentationSession
 * implements it with every call doing nothing.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationConfiguration;
import com.drabenex.xmediator.core.domain.tracking.AdEvent;
import com.drabenex.xmediator.core.domain.tracking.AppScope;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SegmentationSession extends SessionStatsSink {
    @Nullable
    Object recordAdEvent(@NotNull AdType adType, long value, @NotNull AdEvent adEvent);

    @Nullable
    Object recordAdValue(@NotNull AdType adType, float f, @NotNull AppScope appScope);

    @Nullable
    Object recordStats(@NotNull SegmentationConfiguration segmentationConfiguration, @NotNull nm.d_2 continuation);

    void start();
}
