/*
 * Holds the suspended state of NativeAdLoader.load so that it can resume after waiting.
 * invokeSuspend stores the incoming result, flags a resumption and re-enters load with this object
 * as its continuation.
 */
package com.drabenex.xmediator.core.domain.native_;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.native.NativeAdLoader", f = "NativeAdLoader.kt", l = {22}, m = "load")
public final class NativeAdLoadContinuation extends ContinuationImpl {
    public LoadingAd cachedLoader;
    public Object result;
    public int label;
    public final LoadingAd loader;

    public NativeAdLoadContinuation(LoadingAd loader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit of label tells load that it is being resumed, so it continues from
        // the state saved here instead of starting over.
        label |= 0x80000000;
        return loader.load(null, this);
    }
}
