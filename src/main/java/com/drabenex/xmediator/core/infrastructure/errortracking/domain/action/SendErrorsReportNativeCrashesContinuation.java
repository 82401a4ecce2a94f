/*
 * Keeps the suspended state of SendErrors.reportNativeCrashes while it walks a collection of
 * crashes. crashes, iterator and crash save the loop position across suspensions, so a resumed run
 * continues with the current element instead of starting over. invokeSuspend records the delivered
 * value and calls the static reportNativeCrashes with owner as its argument.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = {64,
        65, 66}, m = "reportNativeCrashes")
public final class SendErrorsReportNativeCrashesContinuation extends nm.d_2 {
    public Object result;
    public int stateBits;
    public SendErrors sendErrors;
    public Object crashes;
    // Holding the live iterator here is what lets the loop keep its place between suspensions.
    public Iterator iterator;
    public Object crash;
    public final SendErrors owner;

    public SendErrorsReportNativeCrashesContinuation(SendErrors sendErrors, nm.d_2 continuationImpl) {
        super(continuationImpl);
        this.owner = sendErrors;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marks this continuation as resumed before re-entering the suspend function.
        this.stateBits |= Integer.MIN_VALUE;
        return SendErrors.reportNativeCrashes(this.owner, this);
    }
}
