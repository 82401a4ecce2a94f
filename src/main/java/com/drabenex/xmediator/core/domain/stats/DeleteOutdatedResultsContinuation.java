/*
 * Holds the paused state of the static StatsLocalStore.deleteOutdatedResults so that it can stop
 * partway and later carry on. When the coroutine resumes, invokeSuspend stores the delivered
 * value, flags the label and calls the same method again, passing this object back as its own
 * continuation.
 */
package com.drabenex.xmediator.core.domain.stats;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = { 67, 68 }, m = "deleteOutdatedResults")
public final class DeleteOutdatedResultsContinuation extends ContinuationImpl {
    // The store and the cutoff time are kept here across a pause because the method's locals do
    // not survive a suspension.
    public StatsLocalStore localStore;
    public long cutoffTime;
    public Object result;
    public int label;
    public final StatsLocalStore owner;

    public DeleteOutdatedResultsContinuation(StatsLocalStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits, so the re-entered method sees a resumed
        // frame and not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return StatsLocalStore.deleteOutdatedResults(this.owner, this);
    }
}
