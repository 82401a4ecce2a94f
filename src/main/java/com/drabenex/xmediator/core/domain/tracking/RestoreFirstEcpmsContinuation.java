/*
 * Holds the paused state of GlobalStatService.restoreFirstEcpms. When resumed, invokeSuspend
 * stores the delivered value, flags the label and re-enters restoreFirstEcpms with this frame, so
 * the saved map and service are still there after the pause.
 */
package com.drabenex.xmediator.core.domain.tracking;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = { 104 }, m = "restoreFirstEcpms")
public final class RestoreFirstEcpmsContinuation extends ContinuationImpl {
    public GlobalStatService service;
    // The map is kept across the pause because the method still needs it after resuming; it is
    // stored without type arguments.
    public ConcurrentHashMap firstEcpms;
    public Object result;
    public int label;
    public final GlobalStatService owner;

    public RestoreFirstEcpmsContinuation(GlobalStatService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, and the lower bits keep the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.restoreFirstEcpms(this);
    }
}
