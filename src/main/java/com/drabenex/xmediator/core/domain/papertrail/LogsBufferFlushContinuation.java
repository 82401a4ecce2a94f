/*
 * Carries the suspended state of LogsBuffer's pending-log retrieval, which can suspend at two
 * points. invokeSuspend stores the resumed result, flags the resumption and re-enters
 * buffer.fetchLogs with this object.
 */
package com.drabenex.xmediator.core.domain.papertrail;

import en.t_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.papertrail.LogsBuffer", f = "LogsBuffer.kt", l = {31, 32}, m = "getPendingLogsAndClear")
public final class LogsBufferFlushContinuation extends ContinuationImpl {
    public t_2 lock;
    public Object result;
    public int label;
    public final LogsBuffer buffer;

    public LogsBufferFlushContinuation(LogsBuffer buffer, ContinuationImpl continuation) {
        super(continuation);
        this.buffer = buffer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The high bit tells fetchLogs to resume from the stored state, while the other bits of
        // label record which suspension point was reached.
        label |= 0x80000000;
        return buffer.fetchLogs(this);
    }
}
