/*
 * Continues a rewarded bid load once the AdRequest has been built. A Success starts
 * RewardedAd.load and hands the continuation to RequestNewAdCallback, which resumes it when the
 * load finishes. An Error logs and resumes at once with a Pair of a null ad and the error.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.EventMessageSupplier;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import stdlib.IllegalWhenBranch;

public final class GoogleRewardedLoadCallback implements Function1 {
    /**
     * Resumed exactly once: later by the load callback on success, or here on error.
     */
    public final SafeContinuation continuation;
    public final GoogleAdsRewardedBiddableAd owner;

    public GoogleRewardedLoadCallback(GoogleAdsRewardedBiddableAd googleAdsRewardedBiddableAd, SafeContinuation safeContinuation) {
        this.owner = googleAdsRewardedBiddableAd;
        this.continuation = safeContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        Either start = (Either) obj;
        boolean z = start instanceof Either.Success;
        SafeContinuation safeContinuation = this.continuation;
        GoogleAdsRewardedBiddableAd googleAdsRewardedBiddableAd = this.owner;
        if (z) {
            // The slot's bid id serves as the ad unit id, and the request comes from the Success
            // value.
            RewardedAd.load(googleAdsRewardedBiddableAd.context, googleAdsRewardedBiddableAd.bidSlot.getBidID(), (AdRequest) ((Either.Success) start).getValue(), new GoogleAdsRewardedBiddableAd.RequestNewAdCallback(googleAdsRewardedBiddableAd, safeContinuation));
        } else if (start instanceof Either.Error) {
            Either.Error error = (Either.Error) start;
            googleAdsRewardedBiddableAd.logger.log(new EventMessageSupplier(start, 3));
            // A null first element tells the waiting code that no ad was loaded; the second
            // element carries the cause.
            safeContinuation.resume(new Pair<>(null, error.getError()));
        } else {
            // Reached only if the Either is neither Success nor Error.
            throw new IllegalWhenBranch(0);
        }
        return Unit.INSTANCE;
    }
}
