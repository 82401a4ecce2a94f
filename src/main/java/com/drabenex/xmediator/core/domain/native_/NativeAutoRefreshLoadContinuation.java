/*
 * Keeps the suspended state of the manager's auto-refresh load. savedManager, ad, result and label
 * are carried across the suspension, and invokeSuspend re-enters manager.loadAd with this object
 * once the awaited work completes.
 */
package com.drabenex.xmediator.core.domain.native_;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.native.NativeAutorefreshManager", f = "NativeAutorefreshManager.kt", l = {120}, m = "loadAutoRefreshAd")
public final class NativeAutoRefreshLoadContinuation extends ContinuationImpl {
    public NativeAutorefreshManager savedManager;
    public NativeAd ad;
    public Object result;
    public int label;
    public final NativeAutorefreshManager manager;

    public NativeAutoRefreshLoadContinuation(NativeAutorefreshManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The high bit marks a resumed call, so loadAd picks up from the fields saved in this
        // continuation; null is passed because the resumption state lives here, not in the
        // argument.
        label |= 0x80000000;
        return manager.loadAd(null, this);
    }
}
