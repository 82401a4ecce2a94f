/*
 * Carries the suspended state of WaterfallInstanceResolver.returnResult. The resolver and the
 * pending LoadOutcome are parked in fields while the method waits. invokeSuspend records the
 * awaited value in result and calls returnResult again, passing only this continuation, so every
 * input must already be stored here.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.actions.LoadOutcome;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {138}, m = "returnResult")
public final class ReturnResultContinuation extends ContinuationImpl {
    public WaterfallInstanceResolver savedResolver;
    // The LoadOutcome being returned, kept so it survives the suspension.
    public LoadOutcome savedOutcome;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver resolver;

    public ReturnResultContinuation(WaterfallInstanceResolver waterfallInstanceResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sign bit set means a resume rather than a new call, so the saved fields are used.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.returnResult(this);
    }
}
