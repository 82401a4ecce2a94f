/*
 * Holds the state of WaterfallInstanceResolver.resolve across its two suspension points. resolve
 * records its step in label and parks the receiver in savedResolver. On completion, invokeSuspend
 * stores the awaited value in result and re-enters resolve with this object, which continues where
 * it stopped.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.entities.Waterfall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {56, 57}, m = "resolve")
public final class ResolveContinuation extends ContinuationImpl {
    // Keeps the receiver between suspensions so the steps after a resume can use it.
    public WaterfallInstanceResolver savedResolver;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver resolver;

    public ResolveContinuation(WaterfallInstanceResolver waterfallInstanceResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The high bit flags re-entry, so resolve treats the null waterfall as unused and relies
        // on this object.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.resolve((Waterfall) null, (ContinuationImpl) this);
    }
}
