/*
 * Runs as an edit block on mutable preferences. It writes the service's current session count
 * under the shared static sessionCountKey. create binds the preferences to a fresh copy of the
 * block and invoke runs it at once. Nothing suspends, so it always returns Unit in one pass.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$increaseSessionCount$4", f = "GlobalStatService.kt", l = {}, m = "invokeSuspend")
public final class IncreaseSessionCountLambda
        extends SuspendLambda
        implements Function2 {
    public Object preferences;
    // Read, not written: this block only copies the count out of the service and does no
    // arithmetic itself.
    public final GlobalStatService service;

    public IncreaseSessionCountLambda(GlobalStatService globalStatService, Continuation<? super IncreaseSessionCountLambda> completion) {
        super(2, (Continuation) completion);
        this.service = globalStatService;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        // Each run gets a fresh copy that holds its own preferences reference.
        IncreaseSessionCountLambda increaseSessionCountLambda = new IncreaseSessionCountLambda(this.service, (Continuation) completion);
        increaseSessionCountLambda.preferences = object;
        return (Continuation<Unit>) (Continuation) increaseSessionCountLambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((IncreaseSessionCountLambda)(Object)this.create((MutablePreferences)object, (Continuation<?>)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, before the stored count is touched.
        ResultKt.throwOnFailure(object);
        MutablePreferences mutablePreferences = (MutablePreferences)this.preferences;
        Preferences.Key sessionCountKey = GlobalStatService.sessionCountKey;
        // The value written is whatever sessionCount holds when the block runs, not a value
        // captured when the block was created.
        int sessionCount = this.service.sessionCount;
        mutablePreferences.set(sessionCountKey, new Integer(sessionCount));
        return Unit.INSTANCE;
    }
}
