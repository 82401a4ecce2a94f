/*
 * Holds the paused state of GlobalStatService.restoreInstallTime. On resume it records the
 * delivered value, flags the label and re-enters restoreInstallTime with itself as the
 * continuation, so the method goes on from the pause it was waiting at.
 */
package com.drabenex.xmediator.core.domain.tracking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = { 115, 117 }, m = "restoreInstallTime")
public final class RestoreInstallTimeContinuation extends ContinuationImpl {
    // The service reference is kept across pauses, since the method's locals are gone once it has
    // suspended.
    public GlobalStatService service;
    public Object result;
    public int label;
    public final GlobalStatService owner;

    public RestoreInstallTimeContinuation(GlobalStatService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // This frame is passed back in, so the method keeps using it instead of making a new one.
        return this.owner.restoreInstallTime(this);
    }
}
