/*
 * Holds the resumption state for Initialize.fetchInitConfigurations. It keeps the initializer in a
 * slot and the delivered result, then re-enters that method with itself as the continuation.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {312}, m = "fetchInitConfigurations")
public final class FetchConfigurationsContinuation extends nm.d_2 {
    // Slot where the method keeps the Initialize instance across its single suspension.
    public Initialize L$0;
    public Object result;
    public final Initialize this$0;
    public int label;

    public FetchConfigurationsContinuation(Initialize initialize, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit on label marks the coming call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The request argument is null, so a resumed call must take its data from this
        // continuation.
        return this.this$0.fetchInitConfigurations((InitializationRequest) null, (nm.d_2) this);
    }
}
