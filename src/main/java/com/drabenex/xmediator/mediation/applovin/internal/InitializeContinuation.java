/*
 * Stores the state of AppLovinInitializer.initialize while it is suspended. On resumption,
 * invokeSuspend records the delivered result and re-enters initialize with itself as the
 * continuation.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: ApplovinInitializer.kt */
@DebugMetadata(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f = "ApplovinInitializer.kt", l = {175, 68}, m = "initialize")
public final class InitializeContinuation extends ContinuationImpl {
    public AppLovinInitParams initParams;
    public int label;
    // This field, together with initParams and value, is kept across the suspension; this class
    // only stores them.
    public nn.e_2 mutex;
    public Object result;
    public final AppLovinInitializer this$0;
    public Object value;

    public InitializeContinuation(AppLovinInitializer appLovinInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = appLovinInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this entry as a resume of the same call rather than a new
        // one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initialize(null, null, this);
    }
}
