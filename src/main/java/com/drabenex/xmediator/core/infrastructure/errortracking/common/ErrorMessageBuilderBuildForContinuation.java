/*
 * Keeps the suspended state of ErrorMessageBuilder.buildFor between resumptions. error and builder
 * save values that must survive the suspension, and result receives the value delivered when the
 * coroutine resumes. invokeSuspend stores that value, then calls buildFor again with a null event
 * and this object, from whose fields the saved state is taken back.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common;

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorEvent;

import nm.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@f_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorMessageBuilder", f = "ErrorMessageBuilder.kt", l = 16, m = "buildFor")
public final class ErrorMessageBuilderBuildForContinuation extends nm.d_2 {
    public Object result;
    /**
     * The or with Integer.MIN_VALUE sets only the top bit and leaves the lower bits as buildFor
     * last set them.
     */
    public int stateBits;
    public ErrorEvent error;
    public ErrorMessageBuilder builder;
    public final ErrorMessageBuilder owner;

    public ErrorMessageBuilderBuildForContinuation(ErrorMessageBuilder errorMessageBuilder, nm.d_2 continuationImpl) {
        super(continuationImpl);
        this.owner = errorMessageBuilder;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marks this continuation as resumed before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.buildFor(null, this);
    }
}
