/*
 * Saves the locals of MetricsCollector.collectAll across a pause: the collector, the capping
 * context, two iterators and the current MetricBinding sit in the L$ fields. Resuming stores the
 * result, flags the label and re-enters collectAll with this object as its continuation.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricBinding;

import java.util.Iterator;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricCalculatorSnapshotter", f = "MetricCalculatorSnapshotter.kt", l = {29}, m = "snapshot")
public final class MetricSnapshotterContinuation extends ContinuationImpl {
    public MetricsCollector L$0;
    public CappingContext L$1;
    // The iterators are kept as live objects, so after resuming they continue from the positions
    // already reached instead of starting over.
    public Iterator L$2;
    public Iterator L$3;
    public MetricBinding L$4;
    public int label;
    public Object result;
    public final MetricsCollector snapshotter;

    public MetricSnapshotterContinuation(MetricsCollector metricsCollector, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.snapshotter = metricsCollector;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The top bit is added without clearing the lower bits, so any step count already held in
        // label survives the flag.
        this.label |= Integer.MIN_VALUE;
        return this.snapshotter.collectAll(this);
    }
}
