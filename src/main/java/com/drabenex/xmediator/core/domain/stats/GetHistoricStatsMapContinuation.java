/*
 * Holds the paused state of StatsLocalStore.getHistoricStatsMap. It saves no locals of its own,
 * only the delivered result and the label. On resume it flags the label and re-enters
 * getHistoricStatsMap with itself as the continuation.
 */
package com.drabenex.xmediator.core.domain.stats;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.stats.StatsLocalStore", f = "StatsLocalStore.kt", l = { 117 }, m = "getHistoricStatsMap")
public final class GetHistoricStatsMapContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StatsLocalStore owner;

    public GetHistoricStatsMapContinuation(StatsLocalStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null; the resumed call relies on this frame, whose only saved
        // state is result and label.
        return this.owner.getHistoricStatsMap(null, this);
    }
}
