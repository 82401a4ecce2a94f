/*
 * Holds the resumption state for Initialize.attemptNetworkInit. It keeps the initializer, a
 * network configuration, a long value, the resume result and the label, and re-enters
 * attemptNetworkInit with itself.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkInitConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {372, 374}, m = "attemptNetworkInit")
public final class AttemptNetworkInitContinuation extends nm.d_2 {
    public Initialize L$0;
    // Slot for the network configuration being initialized when the call suspends.
    public NetworkInitConfiguration L$1;
    // Long slot for a numeric local of attemptNetworkInit that must survive suspension.
    public long J$0;
    public Object result;
    public final Initialize this$0;
    public int label;

    public AttemptNetworkInitContinuation(Initialize initialize, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The configuration is passed as null and the long as 0L, so on re-entry the method must
        // read them from this object's slots rather than from its parameters.
        return this.this$0.attemptNetworkInit(null, 0L, this);
    }
}
