/*
 * Keeps the suspended state of SendErrors.sendToRemoteLogger, where error is the only value that
 * has to survive the suspension. invokeSuspend stores the delivered result, sets the top bit of
 * stateBits to mark a resumption, and calls sendToRemoteLogger again with a null event and this
 * object so that the saved error is used.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action;

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = 78, m = "sendToRemoteLogger")
public final class SendErrorsSendToRemoteLoggerContinuation extends nm.d_2 {
    public Object result;
    public int stateBits;
    public ErrorEvent error;
    public final SendErrors owner;

    public SendErrorsSendToRemoteLoggerContinuation(SendErrors sendErrors, nm.d_2 continuationImpl) {
        super(continuationImpl);
        this.owner = sendErrors;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marks this continuation as resumed before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.sendToRemoteLogger((ErrorEvent) null, (nm.d_2) this);
    }
}
