/*
 * Keeps the state of AppLovinInitializer.initializeSdk while it is suspended. On resumption,
 * invokeSuspend saves the delivered result and calls initializeSdk again with this object, which
 * holds everything needed to continue.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;

import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: ApplovinInitializer.kt */
@DebugMetadata(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f = "ApplovinInitializer.kt", l = {90, 92}, m = "initApplovinSdk")
public final class InitApplovinSdkContinuation extends ContinuationImpl {
    // These hold the call's parameters across a suspension, because the re-entry below passes null
    // for both.
    public AppLovinInitParams initParams;
    public Context context;
    public int label;
    public Object result;
    public final AppLovinInitializer this$0;

    public InitApplovinSdkContinuation(AppLovinInitializer appLovinInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = appLovinInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit on label flags this re-entry as a resume of the same call.
        this.label |= Integer.MIN_VALUE;
        AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
        return this.this$0.initializeSdk(null, null, this);
    }
}
