/*
 * Suspend lambda that drives a RefreshTimer from a Boolean activity signal. create makes a fresh
 * copy bound to the same timer and stores the unboxed flag. invoke builds that copy and runs it at
 * once. invokeSuspend resumes the timer on true and pauses it on false, without suspending, then
 * returns Unit.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.banner.RefreshTimer$1", f = "RefreshTimer.kt", l = {}, m = "invokeSuspend")
public final class RefreshTimerLambda extends SuspendLambda implements Function2 {
    public boolean active;
    public final RefreshTimer timer;

    public RefreshTimerLambda(RefreshTimer refreshTimer, Continuation<? super RefreshTimerLambda> continuation) {
        super(2, (Continuation) continuation);
        this.timer = refreshTimer;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        RefreshTimerLambda refreshTimerLambda = new RefreshTimerLambda(this.timer, (Continuation) continuation);
        // Unboxing a null argument would throw NullPointerException, so callers must always supply
        // a Boolean.
        refreshTimerLambda.active = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) refreshTimerLambda;
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull Object obj, @Nullable Object obj2) {
        // A new instance is created per call, so concurrent invocations never share the active
        // flag.
        return ((RefreshTimerLambda) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if this run was started with a failure result, so the timer is left untouched
        // in that case.
        ResultKt.throwOnFailure(obj);
        if (this.active) {
            this.timer.resume();
        } else {
            this.timer.pause();
        }
        return Unit.INSTANCE;
    }
}
