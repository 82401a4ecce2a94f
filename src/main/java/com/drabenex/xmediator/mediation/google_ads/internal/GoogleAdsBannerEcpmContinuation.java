/*
 * Holds the suspended state of the banner's calculateEcpm call, so the call can resume where it
 * left off after the awaited step finishes.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of the suspending calculateEcpm call.
@DebugMetadata(c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsBannerBiddableAd", f = "GoogleAdsBannerBiddableAd.kt", l = {117}, m = "calculateEcpm")
public final class GoogleAdsBannerEcpmContinuation extends ContinuationImpl {
    public BiddableBannerAd biddableAd;
    public final BiddableBannerAd ad;
    public int label;
    // Holds the value this continuation was resumed with, for the resumed call to read.
    public Object result;

    public GoogleAdsBannerEcpmContinuation(BiddableBannerAd adView, ContinuationImpl completion) {
        super(completion);
        this.ad = adView;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resume of this object, not a fresh call, so the
        // callee reuses this state instead of allocating new state.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null because on resume the callee takes its state from this
        // object, not from its parameters.
        return this.ad.resolveBidResponse(null, this);
    }
}
