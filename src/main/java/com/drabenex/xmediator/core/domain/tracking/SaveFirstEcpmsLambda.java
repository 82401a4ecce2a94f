/*
 * Runs as an edit block on mutable preferences and writes the first eCPM recorded for each ad
 * type. It builds one float key for each AdType entry, then copies each type's value from the
 * shared concurrent map into the preferences under that key. Types that have no entry in the map
 * are skipped, so their stored value is left unchanged and is not removed. create binds the
 * preferences object to a fresh copy of the block, and invoke creates that copy and runs it
 * straight away. Nothing suspends, so the block always finishes in one step and returns Unit.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$saveFirstEcpms$2", f = "GlobalStatService.kt", l = {}, m = "invokeSuspend")
public final class SaveFirstEcpmsLambda
extends SuspendLambda
implements Function2 {
    // Filled in by create with the MutablePreferences being edited; invokeSuspend reads it from
    // here.
    public Object preferences;
    public final GlobalStatService service;
    // This map is shared with the service and is only read here. A concurrent map lets other
    // threads update it while it is being copied.
    public final ConcurrentHashMap<AdType, Float> firstEcpms;

    public SaveFirstEcpmsLambda(GlobalStatService globalStatService, ConcurrentHashMap<AdType, Float> concurrentHashMap, Continuation<? super SaveFirstEcpmsLambda> completion) {
        super(2, (Continuation) completion);
        this.service = globalStatService;
        this.firstEcpms = concurrentHashMap;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        SaveFirstEcpmsLambda saveFirstEcpmsLambda = new SaveFirstEcpmsLambda(this.service, this.firstEcpms, (Continuation) completion);
        // Each run gets its own copy that holds the preferences, so the captured service and map
        // are reused without reusing any per-run state.
        saveFirstEcpmsLambda.preferences = object;
        return (Continuation<Unit>) (Continuation) saveFirstEcpmsLambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SaveFirstEcpmsLambda)(Object)this.create((androidx.datastore.preferences.core.MutablePreferences)object, (Continuation<?>)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the block was resumed with a failure, so no keys are written in that case.
        ResultKt.throwOnFailure(object);
        MutablePreferences mutablePreferences = (MutablePreferences)this.preferences;
        Iterable<AdType> entries = AdType.getEntries();
        // Sized to the number of ad types when entries is a collection, and to 10 otherwise.
        ArrayList<Pair<AdType, Preferences.Key<Float>>> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (AdType type : entries) {
            // A type whose value is X gets the key x3m_fcpm_X, so every ad type has its own stored
            // float.
            Preferences.Key<Float> cpmKey = PreferencesKeys.floatKey("x3m_fcpm_" + type.getValue());
            keys.add(new Pair<>(type, cpmKey));
        }
        ConcurrentHashMap<AdType, Float> concurrentHashMap = this.firstEcpms;
        for (Pair<AdType, Preferences.Key<Float>> pair : keys) {
            AdType adType = pair.getFirst();
            Preferences.Key<Float> cpmKey = pair.getSecond();
            Float ecpm = concurrentHashMap.get(adType);
            // A missing type returns null and is skipped; a stored eCPM from an earlier save is
            // kept rather than cleared.
            if (ecpm == null) continue;
            float value = ecpm.floatValue();
            mutablePreferences.set(cpmKey, new Float(value));
        }
        return Unit.INSTANCE;
    }
}
