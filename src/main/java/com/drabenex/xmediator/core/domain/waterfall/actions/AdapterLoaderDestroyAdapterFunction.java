/*
 * Runs a Loadable's destroy as a two-argument suspending lambda over a CoroutineScope and returns
 * success(Unit). invoke builds a fresh copy bound to the same Loadable and runs invokeSuspend on
 * it straight away. create also makes such a copy and ignores its first argument.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import en.CoroutineScope;

import hm.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lm.Continuation;

import mm.CoroutineSingletons;

import nm.DebugMetadata;
import nm.SuspendLambda;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault$destroyAdapter$2", f = "AdapterLoaderDefault.kt", l = {}, m = "invokeSuspend")
public final class AdapterLoaderDestroyAdapterFunction extends SuspendLambda implements Function2 {
    public final Loadable loadable;

    public AdapterLoaderDestroyAdapterFunction(Loadable loadable, Continuation<? super AdapterLoaderDestroyAdapterFunction> continuation) {
        // The arity passed to super is 2, matching Function2's scope and continuation arguments.
        super(2, (Continuation) continuation);
        this.loadable = loadable;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AdapterLoaderDestroyAdapterFunction(this.loadable, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        return new AdapterLoaderDestroyAdapterFunction(this.loadable, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the incoming result holds a failure, before the loadable is touched.
        ResultKt.throwOnFailure(o);
        this.loadable.destroy();
        // The body never suspends, so the Either is returned directly as the lambda's result.
        return EitherKt.success(Unit.INSTANCE);
    }
}
