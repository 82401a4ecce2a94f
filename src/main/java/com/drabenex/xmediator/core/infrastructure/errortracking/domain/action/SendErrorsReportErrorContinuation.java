/*
 * Keeps the suspended state of SendErrors.reportError across its suspension points. error,
 * sendErrors and retry save the call's inputs, and result receives the value delivered on resume.
 * invokeSuspend records that value and calls reportError again with null, false and this object,
 * so the resumed run continues from the saved fields.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action;

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = {71,
        73}, m = "reportError")
public final class SendErrorsReportErrorContinuation extends nm.d_2 {
    public Object result;
    public int stateBits;
    public ErrorEvent error;
    public SendErrors sendErrors;
    // Saves the boolean argument so that it is still known after the coroutine resumes.
    public boolean retry;
    public final SendErrors owner;

    public SendErrorsReportErrorContinuation(SendErrors sendErrors, nm.d_2 continuationImpl) {
        super(continuationImpl);
        this.owner = sendErrors;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marks this continuation as resumed before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.reportError(null, false, this);
    }
}
