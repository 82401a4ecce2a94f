/*
 * Edit step for a preferences update that writes the host list, serialised to JSON by the
 * repository's Gson, under savedHostsKey. create copies the repository and list into a new block
 * bound to the given preferences and continuation. invoke creates that copy and runs it at once,
 * and invokeSuspend does the write in one step without suspending.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository$save$2", f = "DataStoreHostsRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveHostsEditBlock extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // Only create sets this field, and invokeSuspend casts it to MutablePreferences. A block not
    // made through create has null here, and the write then throws NullPointerException.
    public Object preferences;
    public final ArrayList $hosts;
    public final DataStoreHostsRepository this$0;

    public SaveHostsEditBlock(DataStoreHostsRepository dataStoreHostsRepository, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.this$0 = dataStoreHostsRepository;
        this.$hosts = arrayList;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SaveHostsEditBlock saveHostsEditBlock = new SaveHostsEditBlock(this.this$0, this.$hosts, continuation);
        saveHostsEditBlock.preferences = obj;
        return (Continuation<Unit>) (Continuation) saveHostsEditBlock;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, Continuation<? super Unit> continuation) {
        return ((SaveHostsEditBlock) (Object) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any write. invoke always passes Unit, so
        // this path applies only when the block is resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(DataStoreHostsRepository.savedHostsKey, this.this$0.gson.toJson((Object) this.$hosts));
        return Unit.INSTANCE;
    }
}
