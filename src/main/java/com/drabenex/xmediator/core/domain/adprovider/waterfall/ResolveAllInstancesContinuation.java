/*
 * Carries the suspended state of WaterfallLoader.resolveAllInstances between its three suspension
 * points. It keeps the loader, waterfall and action alive and re-enters the static
 * resolveAllInstances on resume.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {
    126,
    127,
    129
}, m = "resolveAllInstances")
public final class ResolveAllInstancesContinuation extends ContinuationImpl {
    public WaterfallLoader loader;
    public Waterfall waterfall;
    public WaterfallAction action;
    public Object result;
    public int label;
    // The loader whose resolveAllInstances is re-entered, set once at construction.
    public final WaterfallLoader owner;

    public ResolveAllInstancesContinuation(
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
        // The sign bit flags a resumption, and the lower bits keep the index of the suspension
        // point reached.
        this.label |= Integer.MIN_VALUE;
        // Because resolveAllInstances is static, owner is passed explicitly. The middle argument
        // is null, so the resumed call works from the saved waterfall and action fields.
        return WaterfallLoader.resolveAllInstances(this.owner, null, this);
    }
}
