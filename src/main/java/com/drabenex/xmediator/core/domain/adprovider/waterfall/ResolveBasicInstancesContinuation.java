/*
 * Continuation for WaterfallLoader.resolveBasicInstances, which suspends at two points. It saves
 * one pending value and the resume result, then re-enters resolveBasicInstances from
 * invokeSuspend.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {
    219,
    229
}, m = "resolveBasicInstances")
public final class ResolveBasicInstancesContinuation extends ContinuationImpl {
    // The value kept alive across the two suspension points.
    public Object pending;
    public Object result;
    public int label;
    public final WaterfallLoader owner;

    public ResolveBasicInstancesContinuation(
        WaterfallLoader owner,
        ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resumption, while the low bits keep the suspension point reached.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, and the state for the resumed call comes from this object's
        // fields.
        return this.owner.resolveBasicInstances(null, this);
    }
}
