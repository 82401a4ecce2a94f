/*
 * Turns each app visibility value it receives into a start or stop call on the shared
 * AppVisibilityAwareTimer. It is called as a two-argument function with the visibility value and a
 * continuation. Each call builds a fresh copy that holds that value and runs its body right away.
 * The body has no suspension point, so every call finishes and returns Unit in one pass.
 */
package com.drabenex.xmediator.core.domain.core;

import com.drabenex.xmediator.core.domain.banner.AppVisibility;

import hm.p_2;
import hm.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lm.c_2;
import mm.a_2;
import nm.f_2;
import nm.k;

@f_2(c = "com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer$1", f = "AppVisibilityAwareTimer.kt", l = {}, m = "invokeSuspend")
public final class VisibilityStateCollector extends k implements Function2 {

    // Only create and invoke fill this in before the body runs, so a copy made by the constructor
    // alone must not be run.
    public Object visibility;
    public final AppVisibilityAwareTimer timer;

    public VisibilityStateCollector(AppVisibilityAwareTimer appVisibilityAwareTimer, c_2<? super VisibilityStateCollector> continuation) {
        super(2, (c_2) continuation);
        this.timer = appVisibilityAwareTimer;
    }

    @Override
    public final c_2<Unit> create(Object value, c_2<?> continuation) {
        VisibilityStateCollector visibilityStateCollector = new VisibilityStateCollector(this.timer, (c_2) continuation);
        visibilityStateCollector.visibility = value;
        return (c_2<Unit>) (c_2) visibilityStateCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuationValue) {
        AppVisibility appVisibility = (AppVisibility) value;
        c_2 continuation = (c_2) continuationValue;
        VisibilityStateCollector visibilityStateCollector = new VisibilityStateCollector(this.timer, continuation);
        visibilityStateCollector.visibility = appVisibility;
        return visibilityStateCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        t_2.b(result);
        // The branch goes by enum position, not by name: position 0 resumes the timer and position
        // 1 pauses it. Reordering the AppVisibility constants would swap these two actions.
        int ordinal = ((AppVisibility) this.visibility).ordinal();
        if (ordinal == 0) {
            this.timer.resume();
        } else if (ordinal == 1) {
            this.timer.pause();
        } else {
            // Any position past 1 throws here rather than leaving the timer as it was.
            throw new p_2(0);
        }
        return Unit.INSTANCE;
    }
}
