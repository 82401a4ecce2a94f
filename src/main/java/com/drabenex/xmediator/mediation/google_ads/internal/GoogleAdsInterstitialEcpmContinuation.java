/*
 * Holds the suspended state of the interstitial's calculateEcpm call between suspension and
 * resume.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of the suspending calculateEcpm call.
@DebugMetadata(c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsInterstitialBiddableAd", f = "GoogleAdsInterstitialBiddableAd.kt", l = {113}, m = "calculateEcpm")
public final class GoogleAdsInterstitialEcpmContinuation extends ContinuationImpl {
    // The loaded interstitial and the biddable ad are kept here across the suspension, so the
    // resumed call can read them after the awaited step.
    public InterstitialAd ad;
    public GoogleAdsInterstitialBiddableAd biddableAd;
    public final GoogleAdsInterstitialBiddableAd owner;
    public int label;
    // Holds the value this continuation was resumed with.
    public Object result;

    public GoogleAdsInterstitialEcpmContinuation(GoogleAdsInterstitialBiddableAd googleAdsInterstitialBiddableAd, ContinuationImpl completion) {
        super(completion);
        this.owner = googleAdsInterstitialBiddableAd;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks this as a resume of an existing continuation, so the callee continues
        // from label with these fields instead of starting over.
        this.label |= Integer.MIN_VALUE;
        // Null is passed because on resume the callee works from this object's saved state.
        return this.owner.buildBidResponse(null, this);
    }
}
