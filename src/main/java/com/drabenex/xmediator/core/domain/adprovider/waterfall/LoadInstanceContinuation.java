/*
 * Holds the suspended state of WaterfallInstanceResolver.loadInstance so the coroutine can
 * continue later. loadInstance keeps its progress in label. When the awaited call completes,
 * invokeSuspend stores the outcome in result and calls loadInstance again, passing this object, so
 * the method picks up from the saved step.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstance;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {118}, m = "loadInstance")
public final class LoadInstanceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WaterfallInstanceResolver resolver;

    public LoadInstanceContinuation(WaterfallInstanceResolver waterfallInstanceResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption with this continuation, not a fresh
        // call, which is why a null instance can be passed.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.loadInstance((WaterfallInstance) null, (ContinuationImpl) this);
    }
}
