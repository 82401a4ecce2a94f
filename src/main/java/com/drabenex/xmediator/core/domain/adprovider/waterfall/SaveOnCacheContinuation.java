/*
 * Keeps WaterfallInstanceResolver.saveOnCache resumable across its single suspension. While the
 * cache step is pending, the resolver and the Loadable being stored sit in savedResolver and
 * savedLoadable. When the step completes, invokeSuspend stores its value in result and calls
 * saveOnCache again with this object.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.waterfall.actions.LoadOutcome;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {144}, m = "saveOnCache")
public final class SaveOnCacheContinuation extends ContinuationImpl {
    public WaterfallInstanceResolver savedResolver;
    // The Loadable taken from the outcome, held so it is still available after the resume.
    public Loadable savedLoadable;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver resolver;

    public SaveOnCacheContinuation(WaterfallInstanceResolver waterfallInstanceResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags a resumption, so the null outcome argument is not the one being cached.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.saveOnCache((LoadOutcome) null, (ContinuationImpl) this);
    }
}
