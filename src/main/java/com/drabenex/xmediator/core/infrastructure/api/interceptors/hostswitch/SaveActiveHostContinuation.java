/*
 * Carries the suspended state of DataStoreHostsRepository.saveCurrent. On resume it stores the
 * result, flags itself and calls saveCurrent again with itself, so the save of the active host
 * carries on past its suspension point.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository", f = "DataStoreHostsRepository.kt", l = {51}, m = "save")
public final class SaveActiveHostContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final DataStoreHostsRepository this$0;

    public SaveActiveHostContinuation(DataStoreHostsRepository dataStoreHostsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dataStoreHostsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells saveCurrent that this is a resumption, while the low bits of state
        // keep the step it had reached.
        this.state |= Integer.MIN_VALUE;
        Object saveCurrent = this.this$0.saveCurrent((String) null, this);
        return saveCurrent;
    }
}
