/*
 * Keeps the state of WaterfallResolverExtraTime.saveOnCache while it is suspended, holding the
 * resolver and the Loadable being cached.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime", f = "WaterfallResolverExtraTime.kt", l = 83, m = "saveOnCache")
public final class WaterfallResolverSaveOnCacheContinuation extends ContinuationImpl {
    public WaterfallResolverExtraTime resolver;
    public Loadable loadable;
    public Object result;
    public int label;
    public final WaterfallResolverExtraTime owner;

    public WaterfallResolverSaveOnCacheContinuation(WaterfallResolverExtraTime waterfallResolverExtraTime, ContinuationImpl continuation) {
        super(continuation);
        owner = waterfallResolverExtraTime;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= 0x80000000;
        // Resumes through the static saveOnCache, passing owner as the resolver and null for the
        // Loadable, so the saved loadable field is where that value survives. The top bit of label
        // is set before the call.
        return WaterfallResolverExtraTime.saveOnCache(owner, null, this);
    }
}
