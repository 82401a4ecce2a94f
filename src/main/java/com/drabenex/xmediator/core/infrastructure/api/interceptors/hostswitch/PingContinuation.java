/*
 * Keeps the suspended state of HostPinger.ping. On resume it saves the result, flags itself as
 * resumed and calls ping again with itself, so the call continues past its suspension point.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifierDefault", f = "PingVerifierDefault.kt", l = {10}, m = "ping")
public final class PingContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final HostPinger this$0;

    public PingContinuation(HostPinger pingVerifierDefault, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pingVerifierDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells ping that this is a resumption, and the low bits of state keep the
        // step it had reached.
        this.state |= Integer.MIN_VALUE;
        Object ping = this.this$0.ping(null, this);
        return ping;
    }
}
