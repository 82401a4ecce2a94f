/*
 * Holds the resumption state for Initialize.setUpDebuggerSuiteInitializationSuccessful. It keeps
 * the initializer in a slot along with the resume result and label, and re-enters the static form
 * of that method with itself.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {263, 264}, m = "setUpDebuggerSuiteInitializationSuccessful")
public final class SetUpDebuggerContinuation extends nm.d_2 {
    // Slot for the initializer, kept across the method's suspension points.
    public Initialize L$0;
    public Object result;
    public final Initialize this$0;
    public int label;

    public SetUpDebuggerContinuation(Initialize initialize, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit tells the method that it is resuming rather than starting.
        this.label |= Integer.MIN_VALUE;
        // The response is passed as null, so on resumption the method must rely on the state kept
        // here instead of that parameter.
        return Initialize.setUpDebuggerSuiteInitializationSuccessful(this.this$0, (InitializationResponse) null, (nm.d_2) this);
    }
}
