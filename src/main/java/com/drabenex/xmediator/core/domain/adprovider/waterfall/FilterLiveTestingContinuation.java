/*
 * Continuation for WaterfallInstanceResolver.filterLiveTestingInstances, which has a single
 * suspension point. It keeps the instance list alive across that suspension and re-enters the
 * method from invokeSuspend.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = 124, m = "filterLiveTestingInstances")
public final class FilterLiveTestingContinuation extends ContinuationImpl {
    /**
     * The instance list saved so the filtering can continue with it after resuming.
     */
    public List instances;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver owner;

    public FilterLiveTestingContinuation(
        WaterfallInstanceResolver owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption, and the low bits keep the suspension
        // index.
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes a null list together with this continuation, so the resumed call works
        // from the saved instances field.
        return this.owner.filterLiveTestingInstances((List) null, (ContinuationImpl) this);
    }
}
