/*
 * Holds the resumption state for Initialize.logInAppTestingNetwork. It keeps only the result, the
 * label and the owning initializer, because that method takes no arguments beyond its
 * continuation.
 */
package com.drabenex.xmediator.core.domain.initialization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {271}, m = "logInAppTestingNetwork")
public final class LogTestingNetworkContinuation extends nm.d_2 {
    public Object result;
    public final Initialize this$0;
    public int label;

    public LogTestingNetworkContinuation(Initialize initialize, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The resumed value has to be stored before re-entry so the method can read it.
        this.result = obj;
        // The sign bit distinguishes a resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        // No placeholder arguments are needed, since the method takes only the continuation.
        return this.this$0.logInAppTestingNetwork(this);
    }
}
