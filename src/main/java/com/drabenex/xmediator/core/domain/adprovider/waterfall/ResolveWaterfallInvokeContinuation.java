/*
 * Holds the suspended state of WaterfallLoader.load as a Kotlin coroutine continuation. Its fields
 * keep locals alive across load's three suspension points, and invokeSuspend re-enters load once
 * the awaited work completes.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.domain.prebid.entities.PrebidResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The debug metadata ties this continuation to the invoke function in ResolveWaterfall.kt, so
 * coroutine stack traces point there.
 */
@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {
    65,
    68,
    66
}, m = "invoke")
public final class ResolveWaterfallInvokeContinuation extends ContinuationImpl {
    public WaterfallLoader loader;
    public Object pending;
    public PrebidResult prebid;
    public Object result;
    // Tracks which suspension point was reached. Its sign bit serves as the resume flag.
    public int label;
    public final WaterfallLoader owner;

    public ResolveWaterfallInvokeContinuation(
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
        // The sign bit is set before re-entry so that load sees a resumption rather than a fresh
        // call, while the lower bits keep the suspension index.
        this.label |= Integer.MIN_VALUE;
        // load receives null ordinary arguments and this object as its continuation, so the saved
        // fields above carry the state it continues with.
        return this.owner.load((AdLifecycle) null, (PrebidResult) null, (CustomProperties) null, (ContinuationImpl) this);
    }
}
