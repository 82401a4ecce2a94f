/*
 * Preserves WaterfallInstanceResolver.setResolveData across its suspension. Before waiting, the
 * method parks the input waterfall, the Waterfall2 result and the resolver and waterfall it will
 * write to in the saved and target fields. invokeSuspend stores the awaited value in result and
 * re-enters setResolveData with this object to finish the assignment.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.entities.Waterfall;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {69}, m = "setResolveData")
public final class SetResolveDataContinuation extends ContinuationImpl {
    public WaterfallInstanceResolver savedResolver;
    public Waterfall savedWaterfall;
    // Waterfall2 result held across the suspension so it is not lost before the data is set.
    public Waterfall2 savedWaterfallResult;
    public WaterfallInstanceResolver targetResolver;
    public Waterfall targetWaterfall;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver resolver;

    public SetResolveDataContinuation(WaterfallInstanceResolver waterfallInstanceResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells setResolveData to restore from these fields instead of reading the
        // null argument.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.setResolveData((Waterfall) null, (ContinuationImpl) this);
    }
}
