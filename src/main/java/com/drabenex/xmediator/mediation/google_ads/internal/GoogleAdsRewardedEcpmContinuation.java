/*
 * Holds the suspended state of the rewarded ad's calculateEcpm call between suspension and resume.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.rewarded.RewardedAd;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of the suspending calculateEcpm call.
@DebugMetadata(c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsRewardedBiddableAd", f = "GoogleAdsRewardedBiddableAd.kt", l = {84}, m = "calculateEcpm")
public final class GoogleAdsRewardedEcpmContinuation extends ContinuationImpl {
    // These fields carry the rewarded ad and its biddable owner across the suspension, for the
    // resumed call to read.
    public RewardedAd ad;
    public GoogleAdsRewardedBiddableAd biddableAd;
    public final GoogleAdsRewardedBiddableAd owner;
    public int label;
    // Holds the value this continuation was resumed with.
    public Object result;

    public GoogleAdsRewardedEcpmContinuation(GoogleAdsRewardedBiddableAd googleAdsRewardedBiddableAd, ContinuationImpl completion) {
        super(completion);
        this.owner = googleAdsRewardedBiddableAd;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells the callee this is a resume, so it continues from the saved label and
        // fields instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildBidResponse(null, this);
    }
}
