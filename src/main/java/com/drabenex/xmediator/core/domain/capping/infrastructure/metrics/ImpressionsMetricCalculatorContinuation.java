/*
 * Carries the paused state of ImpressionsMetricCalculator.queryImpressions. When resumed,
 * invokeSuspend records the resume value and calls that method again, passing itself as the
 * continuation, so the calculation resumes through this object rather than through fresh
 * arguments.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey;

import java.util.LinkedHashSet;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator", f = "ImpressionsMetricCalculator.kt", l = {67, 68, 69, 70, 71, 72}, m = "queryImpressions")
public final class ImpressionsMetricCalculatorContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ImpressionsMetricCalculator this$0;

    public ImpressionsMetricCalculatorContinuation(ImpressionsMetricCalculator impressionsMetricCalculator, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = impressionsMetricCalculator;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Or-ing in the top bit leaves the lower bits of label unchanged; the method is re-entered
        // with a null key and a null set, so any state it needs must come from this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.queryImpressions((MetricKey) null, (LinkedHashSet) null, (ContinuationImpl) this);
    }
}
