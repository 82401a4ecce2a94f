/*
 * Holds the paused state of StatsLocalStore.getElapsedTime while it waits on a suspending call.
 * invokeSuspend saves the delivered value, marks the label as resumed and calls getElapsedTime
 * again with this frame, so the method carries on after its pause.
 */
package com.drabenex.xmediator.core.domain.stats;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = { 111 }, m = "getElapsedTime")
public final class GetElapsedTimeContinuation extends ContinuationImpl {
    // The store reference is kept across the pause, with result holding the value delivered on
    // resume.
    public StatsLocalStore localStore;
    public Object result;
    public int label;
    public final StatsLocalStore owner;

    public GetElapsedTimeContinuation(StatsLocalStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null; the resumed call works from this frame's state.
        return this.owner.getElapsedTime(null, this);
    }
}
