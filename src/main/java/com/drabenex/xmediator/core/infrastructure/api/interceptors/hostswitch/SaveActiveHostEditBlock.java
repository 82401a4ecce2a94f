/*
 * Edit step for a preferences update that stores the given URL string unchanged under
 * currentHostKey. create makes a fresh block with the same URL, bound to the given preferences.
 * invoke builds and runs that block at once, and invokeSuspend does the single write and returns
 * Unit without suspending.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository$save$6", f = "DataStoreHostsRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveActiveHostEditBlock extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // create fills this with the MutablePreferences being edited. It is typed Object and cast when
    // invokeSuspend uses it.
    public Object preferences;
    public final String $url;

    public SaveActiveHostEditBlock(String str, Continuation<? super SaveActiveHostEditBlock> continuation) {
        super(2, (Continuation) continuation);
        this.$url = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SaveActiveHostEditBlock saveActiveHostEditBlock = new SaveActiveHostEditBlock(this.$url, (Continuation) continuation);
        saveActiveHostEditBlock.preferences = obj;
        return (Continuation<Unit>) (Continuation) saveActiveHostEditBlock;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, Continuation<? super Unit> continuation) {
        return ((SaveActiveHostEditBlock) (Object) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before anything is written, so a failed resume
        // leaves currentHostKey untouched by this block.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(DataStoreHostsRepository.currentHostKey, this.$url);
        return Unit.INSTANCE;
    }
}
