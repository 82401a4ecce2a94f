/*
 * Holds the paused state of GlobalStatService.restoreTime. When resumed, it stores the value it
 * receives, marks the label and calls restoreTime again with null as its first argument and this
 * frame as the continuation, so the method continues after its pause.
 */
package com.drabenex.xmediator.core.domain.tracking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = { 169 }, m = "restoreTime-3UGz1UU")
public final class RestoreTimeContinuation extends ContinuationImpl {
    public GlobalStatService service;
    public Object result;
    public int label;
    public final GlobalStatService owner;

    public RestoreTimeContinuation(GlobalStatService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null first argument means the resumed call depends on the state held in this frame.
        return this.owner.restoreTime(null, this);
    }
}
