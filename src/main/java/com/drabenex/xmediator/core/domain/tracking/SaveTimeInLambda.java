/*
 * Runs as an edit block on mutable preferences. It writes the current wall-clock time in
 * milliseconds under a key chosen by the caller, then passes the same instant to a callback as a
 * Duration. create binds the preferences to a fresh copy of the block and invoke runs it at once.
 * No step suspends, so it always returns Unit in a single pass.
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$saveTimeIn$2", f = "GlobalStatService.kt", l = {}, m = "invokeSuspend")
public final class SaveTimeInLambda
extends SuspendLambda
implements Function2 {
    public Object preferences;
    public final GlobalStatService service;
    // The key is supplied by the service, so this one block can store different timestamps, each
    // under its own key.
    public final Preferences.Key<Long> key;
    // Called with the saved time, which lets the caller keep its in-memory value equal to the
    // stored one.
    public final Function1<Duration, Unit> onSaved;

    public SaveTimeInLambda(GlobalStatService globalStatService, Preferences.Key<Long> key, Function1<? super Duration, Unit> function1, Continuation<? super SaveTimeInLambda> completion) {
        super(2, (Continuation) completion);
        this.service = globalStatService;
        this.key = key;
        this.onSaved = (Function1<Duration, Unit>) function1;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        SaveTimeInLambda saveTimeInLambda = new SaveTimeInLambda(this.service, this.key, this.onSaved, (Continuation) completion);
        saveTimeInLambda.preferences = object;
        return (Continuation<Unit>) (Continuation) saveTimeInLambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SaveTimeInLambda)(Object)this.create((androidx.datastore.preferences.core.MutablePreferences)object, (Continuation<?>)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, before the time is read or anything is written.
        ResultKt.throwOnFailure(object);
        MutablePreferences mutablePreferences = (MutablePreferences)this.preferences;
        // The clock is read once, so the stored value and the value sent to the callback are the
        // same instant.
        long time = System.currentTimeMillis();
        Preferences.Key key = this.key;
        Function1<Duration, Unit> onSaved = this.onSaved;
        mutablePreferences.set(key, new Long(time));
        // The epoch milliseconds become a Duration of that length; for example, 1,500 ms gives a
        // Duration of 1.5 seconds.
        long duration = DurationKt.toDuration(time, DurationUnit.MILLISECONDS);
        // The callback runs inside the edit block, after the value has been set in
        // mutablePreferences and before this block returns.
        onSaved.invoke(new Duration(duration));
        return Unit.INSTANCE;
    }
}
