/*
 * Holds the paused state of GlobalStatService.increaseSessionCount. When resumed, invokeSuspend
 * saves the delivered value, flags the label and calls increaseSessionCount again with itself, so
 * the method goes on from whichever pause it was waiting at.
 */
package com.drabenex.xmediator.core.domain.tracking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = { 96, 98 }, m = "increaseSessionCount")
public final class IncreaseSessionCountContinuation extends ContinuationImpl {
    // The service reference is kept here so that it is still available after each pause.
    public GlobalStatService service;
    public Object result;
    public int label;
    public final GlobalStatService owner;

    public IncreaseSessionCountContinuation(GlobalStatService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes this frame back in, so the method uses it instead of creating a new continuation.
        return this.owner.increaseSessionCount(this);
    }
}
