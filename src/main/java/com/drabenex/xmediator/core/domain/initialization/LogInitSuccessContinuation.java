/*
 * Holds the resumption state for Initialize.logInitMessageSuccess. The String and StringBuilder
 * slots let the message being assembled survive a suspension. The method is re-entered through its
 * static form with the owning initializer.
 */
package com.drabenex.xmediator.core.domain.initialization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {400}, m = "logInitMessageSuccess")
public final class LogInitSuccessContinuation extends nm.d_2 {
    public String L$0;
    // Because the builder is kept here, the message text already written is not lost when the
    // method suspends mid-assembly.
    public StringBuilder L$1;
    public Object result;
    public final Initialize this$0;
    public int label;

    public LogInitSuccessContinuation(Initialize initialize, nm.d_2 continuation) {
        super(continuation);
        this.this$0 = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit on label signals that this is a resumption.
        this.label |= Integer.MIN_VALUE;
        // The static form is called with this$0, so resumption reaches the same Initialize
        // instance that started the call.
        return Initialize.logInitMessageSuccess(this.this$0, this);
    }
}
