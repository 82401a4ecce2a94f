/*
 * Keeps the collector and the MetricKey in use across a pause in MetricsCollector.calculate. On
 * resume, invokeSuspend stores the value, sets the top bit of label and calls calculate again with
 * a null key and a null context, handing itself in as the continuation.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricCalculatorSnapshotter", f = "MetricCalculatorSnapshotter.kt", l = {38}, m = "snapshot")
public final class MetricSnapshotterInnerContinuation extends ContinuationImpl {
    public MetricsCollector L$0;
    public MetricKey L$1;
    public int label;
    public Object result;
    public final MetricsCollector snapshotter;

    public MetricSnapshotterInnerContinuation(MetricsCollector metricsCollector, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.snapshotter = metricsCollector;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Or-ing keeps the lower bits of label, so any step number stored there survives the flag.
        this.label |= Integer.MIN_VALUE;
        return this.snapshotter.calculate(null, null, this);
    }
}
