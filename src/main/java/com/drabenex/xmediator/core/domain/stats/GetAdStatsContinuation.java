/*
 * Holds the paused state of StatsLocalStore.getAdStats. On resume it records the delivered value,
 * flags the label and re-enters getAdStats with itself as the continuation, so the method carries
 * on from the point where it stopped.
 */
package com.drabenex.xmediator.core.domain.stats;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = { 80 }, m = "getAdStats")
public final class GetAdStatsContinuation extends ContinuationImpl {
    public StatsLocalStore localStore;
    // The ad type is saved here because the resuming call below passes null in its place.
    public String adType;
    public Object result;
    public int label;
    public final StatsLocalStore owner;

    public GetAdStatsContinuation(StatsLocalStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The ad type argument is null; the re-entered method must take any value it needs from
        // this frame.
        return this.owner.getAdStats(null, this);
    }
}
