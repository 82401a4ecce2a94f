/*
 * Packs three unrelated deferred calls into one Function0: the int type picks the branch in
 * invoke, and first and second are cast to that branch's argument types. Type 0 runs an
 * interstitial adapter callback, type 1 builds a batch-sending failure message, and any other
 * value builds a banner load-failure log line.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest;
import com.drabenex.xmediator.core.domain.tracking.batch.SendEventsCoroutine;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;

import kotlin.jvm.functions.Function0;

// Shared lambda body; type selects which call is made.
public final class DeferredAdapterCall implements Function0 {
    public final int type;
    public final Object first;

    public DeferredAdapterCall(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * The casts happen only here, so a mismatched type and argument pair fails with
     * ClassCastException when invoke runs, not when the object is built.
     */
    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return InterstitialAdapter.invokeCallback((InterstitialAdapter) first, (Function0) second);
            case 1:
                return SendEventsCoroutine.failureMessage((BatchRequest) first, (HttpError) second);
            default:
                return ((MaxBannerAd) first).logPrefix() + " onAdLoadFailed with error: " + MaxAdUtilsKt.describeError((MaxError) second);
        }
    }
    public final Object second;
}
