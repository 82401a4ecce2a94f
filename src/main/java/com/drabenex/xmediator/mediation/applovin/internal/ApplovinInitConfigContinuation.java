/*
 * Saved-state frame for the suspend function
 * ApplovinInitializer.createInitializationConfiguration. params and builder keep its locals across
 * the suspension, result keeps the value it resumes with, and label records where execution
 * continues.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f = "ApplovinInitializer.kt", l = {130}, m = "createInitializationConfiguration")
public final class ApplovinInitConfigContinuation extends ContinuationImpl {

    public AppLovinInitParams params;
    public AppLovinSdkInitializationConfiguration.Builder builder;
    public Object result;
    public int label;
    public final ApplovinInitializer initializer;

    public ApplovinInitConfigContinuation(ApplovinInitializer initializer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        label |= 0x80000000;
        ApplovinInitializer initializerInstance = ApplovinInitializer.INSTANCE;
        // Null arguments are passed because, given this frame, the function takes its saved params
        // and builder from here instead.
        return initializer.createInitializationConfiguration(null, null, this);
    }
}
