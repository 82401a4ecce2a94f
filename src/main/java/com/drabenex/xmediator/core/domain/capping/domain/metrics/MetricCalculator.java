package com.drabenex.xmediator.core.domain.capping.domain.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue;

import lm.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/// Calculates a metric value based on the metric key and the capping context.
public interface MetricCalculator {
    /// Calculates a metric value based on the metric key and the capping context.
    ///
    /// - Parameters:
    ///   - metric: the metric key.
    ///   - context: the capping context.
    /// - Returns: the metric value.
    @Nullable
    Object calculate(@NotNull MetricKey metric, @NotNull CappingContext context, @NotNull Continuation<? super MetricValue> continuation);
}
