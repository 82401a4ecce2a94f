/*
 * Carries the suspended state of DataStoreHostsRepository.saveAll. When the awaited step finishes,
 * it stores the result and calls saveAll again with itself, so the save goes on from where it
 * stopped.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository", f = "DataStoreHostsRepository.kt", l = {40}, m = "save")
public final class SaveHostsContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final DataStoreHostsRepository this$0;

    public SaveHostsContinuation(DataStoreHostsRepository dataStoreHostsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dataStoreHostsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed, so saveAll can tell a re-entry
        // from a first call while the lower bits still hold the step it reached.
        this.state |= Integer.MIN_VALUE;
        Object saveAll = this.this$0.saveAll((ArrayList) null, this);
        return saveAll;
    }
}
