/*
 * Holds the suspended state of AppLovinInitializer.fetchTestDeviceAdIds. When the awaited work
 * completes, invokeSuspend stores the delivered outcome in result and re-enters that method with
 * this object as its continuation.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: ApplovinInitializer.kt */
@DebugMetadata(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f = "ApplovinInitializer.kt", l = {142}, m = "getTestAdvertisingIds")
public final class GetTestAdvertisingIdsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final AppLovinInitializer this$0;

    public GetTestAdvertisingIdsContinuation(AppLovinInitializer appLovinInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = appLovinInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit of label marks this entry as a resume rather than a first call, so
        // fetchTestDeviceAdIds continues from the state held here.
        this.label |= Integer.MIN_VALUE;
        AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
        return this.this$0.fetchTestDeviceAdIds(null, false, this);
    }
}
