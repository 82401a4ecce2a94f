/*
 * Keeps the suspended state of WaterfallLoader.resolveNextWaterfall across its four suspension
 * points. It saves the load result, action, prebid, phase result and next load result between
 * them, and re-enters that method when the awaited step completes.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.prebid.entities.PrebidResult;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.PhaseResult;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The debug metadata maps this continuation to resolveNextWaterfall in ResolveWaterfall.kt for
 * coroutine stack traces.
 */
@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {
    153,
    149,
    157,
    158
}, m = "resolveNextWaterfall")
public final class ResolveNextWaterfallContinuation extends ContinuationImpl {
    public WaterfallLoader loader;
    public InternalLoadResult loadResult;
    public WaterfallAction action;
    public Object pending;
    public PrebidResult prebid;
    public PhaseResult phaseResult;
    public InternalLoadResult nextLoadResult;
    public Object result;
    // Holds the suspension index in its low bits, and invokeSuspend sets its sign bit as the
    // resume flag.
    public int label;
    public final WaterfallLoader owner;

    public ResolveNextWaterfallContinuation(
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
        // The flag is set before re-entry so that the call is treated as a resumption of this same
        // continuation.
        this.label |= Integer.MIN_VALUE;
        // All three ordinary arguments are null, so the fields saved above carry the state the
        // method continues with.
        return this.owner.resolveNextWaterfall(
            (InternalLoadResult) null,
            (PhaseResult) null,
            (WaterfallAction) null,
            (ContinuationImpl) this
        );
    }
}
