/*
 * Holds the paused state of GlobalStatService.restoreLastActivityTime while it waits on a
 * suspending read. invokeSuspend saves the delivered value, flags the label and re-enters the
 * method with this object, so the service resumes where it left off.
 */
package com.drabenex.xmediator.core.domain.tracking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = { 123 }, m = "restoreLastActivityTime")
public final class RestoreLastActivityTimeContinuation extends ContinuationImpl {
    // The service reference is kept across the pause, since locals are lost once the method
    // returns the suspension marker.
    public GlobalStatService service;
    public Object result;
    public int label;
    public final GlobalStatService owner;

    public RestoreLastActivityTimeContinuation(GlobalStatService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resumed frame; the lower bits are kept as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.restoreLastActivityTime(this);
    }
}
