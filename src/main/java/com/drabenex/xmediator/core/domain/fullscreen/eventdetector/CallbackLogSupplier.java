/*
 * Defers building one of six log messages, each built from one untyped value. Kinds 0, 1, 4 and 5
 * hand the value to static helpers in other classes. Kinds 2 and 3 build the text inline. The
 * value must be of the type its kind casts to, or invoke throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import android.app.Activity;

import com.drabenex.xmediator.core.infrastructure.api.cache.WaterfallCacheRepository;
import com.drabenex.xmediator.mediation.fyber.FyberFullscreenAdapter;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the value.
public final class CallbackLogSupplier implements Function0 {
    public final int kind;
    public final Object value;

    public CallbackLogSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FullscreenEventTimeoutDetector.getInvalidStateMessage((FullscreenEventTimeoutDetector) this.value);
            case 1:
                // Kind 1 needs a String value, which is passed straight to the repository's
                // message helper.
                return WaterfallCacheRepository.savingResponseMessage((String) this.value);
            case 2:
                return "call onDestroy: spotId -> " + ((FyberFullscreenAdapter) this.value).loadParams.spotId;
            case 3:
                // The error is concatenated as an object, so this part of the text is whatever
                // IronSourceError's toString returns.
                return "onInterstitialAdLoadFailed: " + ((IronSourceError) this.value);
            case 4:
                return com.moloco.sdk.internal.ilrd.provider.b_2.c((com.moloco.sdk.internal.ilrd.provider.b_2) this.value);
            // Kind 5 and any other value outside 0 to 4 treat the value as an Activity.
            default:
                return TopActivitiesLifecycleCallbacks.activityDestroyedMessage((Activity) this.value);
        }
    }
}
