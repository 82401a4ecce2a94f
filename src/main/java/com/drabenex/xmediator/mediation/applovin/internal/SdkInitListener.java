/*
 * Completes AppLovin SDK start-up for a suspended caller. When the SDK reports it is initialized,
 * the listener marks ApplovinInitializer.sdkInitialized and writes an info entry under the init
 * params' category, built from the returned configuration. It then resumes the held continuation
 * with a Success carrying Unit.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import kotlin.Unit;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final AppLovinInitParams adapter;
    public final SafeContinuation continuation;

    public SdkInitListener(AppLovinInitParams adapter, SafeContinuation continuation) {
        this.adapter = adapter;
        this.continuation = continuation;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        // The flag is set before resuming, so code that continues after the resume already sees
        // the SDK as initialized.
        ApplovinInitializer.sdkInitialized = true;
        XMediatorLogger.INSTANCE.info_brL6HTI(adapter.category, new androidx.room.g(appLovinSdkConfiguration, 3));
        Either.Success success = EitherKt.success(Unit.INSTANCE);
        continuation.resume(success);
    }
}
