/*
 * Suspending block run against MutablePreferences that records an ErrorEvent's id under the
 * repository's reportedCrashesKey. create copies the repository and error into a fresh instance
 * and stores the preferences argument on it. invoke builds that instance and runs invokeSuspend on
 * it straight away. invokeSuspend reads the current set, treats a missing entry as EmptySet,
 * passes the set and the id text to f1_2.h, and stores the result under the same key.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure;

import androidx.datastore.preferences.core.MutablePreferences;

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorEvent;

import hm.t_2;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.f1_2;
import kotlin.jvm.functions.Function2;

import nm.f_2;
import nm.k;

@f_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository$setReported$3", f = "AndroidNativeCrashesRepository.kt", l = {}, m = "invokeSuspend")
public final class AndroidNativeCrashesSetReportedLambda extends k implements Function2 {
    // The constructor never sets this field; only create does, so invokeSuspend on an instance
    // that was not built by create would read null.
    public Object preferences;
    public final ErrorEvent error;
    public final AndroidNativeCrashesRepository repository;

    public AndroidNativeCrashesSetReportedLambda(AndroidNativeCrashesRepository androidNativeCrashesRepository, ErrorEvent errorEvent, lm.c_2<? super AndroidNativeCrashesSetReportedLambda> continuation) {
        super(2, (lm.c_2) continuation);
        this.repository = androidNativeCrashesRepository;
        this.error = errorEvent;
    }

    @Override
    public final lm.c_2<Unit> create(Object obj, lm.c_2<?> continuation) {
        // A new instance per call keeps each run's preferences apart from any other run's.
        AndroidNativeCrashesSetReportedLambda androidNativeCrashesSetReportedLambda = new AndroidNativeCrashesSetReportedLambda(this.repository, this.error, (lm.c_2) continuation);
        androidNativeCrashesSetReportedLambda.preferences = obj;
        return (lm.c_2<Unit>) (lm.c_2) androidNativeCrashesSetReportedLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AndroidNativeCrashesSetReportedLambda) (Object) create((MutablePreferences) obj, (lm.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mm.a_2 coroutineSingletons = mm.a_2.COROUTINE_SUSPENDED;
        t_2.b(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // Adds this error's id to the stored set of reported crashes.
        Set set = mutablePreferences.get(this.repository.reportedCrashesKey);
        // When no set is stored yet, the first reported crash starts from an empty set.
        if (set == null) {
            set = EmptySet.INSTANCE;
        }
        // The id is stored as its String.valueOf text, so an id of 7 is kept as "7". Writing back
        // under reportedCrashesKey replaces the earlier set.
        mutablePreferences.set(this.repository.reportedCrashesKey, f1_2.h(set, String.valueOf(this.error.id)));
        return Unit.INSTANCE;
    }
}
