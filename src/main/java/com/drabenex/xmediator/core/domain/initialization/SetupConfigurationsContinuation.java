/*
 * Holds the resumption state for Initialize.setupInitConfigurations. It keeps an untyped slot and
 * an InitializationResponse slot across suspensions, and re-enters the static method with the
 * owning initializer.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {357, 359}, m = "setupInitConfigurations")
public final class SetupConfigurationsContinuation extends nm.d_2 {
    // Untyped slot for a local of setupInitConfigurations that must outlive a suspension.
    public Object L$0;
    // The response kept across suspension, so it stays available after resumption.
    public InitializationResponse L$1;
    public Object result;
    public final Initialize this$0;
    public int label;

    public SetupConfigurationsContinuation(Initialize initialize, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Both value arguments are null, so the resumed method must take them from the slots
        // above.
        return Initialize.setupInitConfigurations(this.this$0, null, null, this);
    }
}
