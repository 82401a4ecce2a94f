/*
 * Continues an interstitial bid load once the AdRequest has been built. It receives an Either
 * holding either the request or an error. On success it starts InterstitialAd.load and leaves the
 * continuation to the load callback. On error it logs and resumes the continuation at once with a
 * failure pair.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.mediation.facebook.MessageSupplier;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import stdlib.IllegalWhenBranch;

public final class GoogleInterstitialLoadCallback implements Function1 {
    /**
     * Resumed exactly once by one path: later by the load callback on success, or right away here
     * on error.
     */
    public final SafeContinuation continuation;
    public final GoogleAdsInterstitialBiddableAd owner;

    public GoogleInterstitialLoadCallback(GoogleAdsInterstitialBiddableAd googleAdsInterstitialBiddableAd, SafeContinuation safeContinuation) {
        this.owner = googleAdsInterstitialBiddableAd;
        this.continuation = safeContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        Either start = (Either) obj;
        boolean z = start instanceof Either.Success;
        SafeContinuation safeContinuation = this.continuation;
        GoogleAdsInterstitialBiddableAd googleAdsInterstitialBiddableAd = this.owner;
        if (z) {
            // The bid id serves as the ad unit id. The continuation is not resumed here;
            // GoogleAdsBiddableLoadCallback receives it and resumes it when the load finishes.
            InterstitialAd.load(googleAdsInterstitialBiddableAd.context, googleAdsInterstitialBiddableAd.bidSlot.getBidID(), (AdRequest) ((Either.Success) start).getValue(), new GoogleAdsBiddableLoadCallback(googleAdsInterstitialBiddableAd, safeContinuation));
        } else if (start instanceof Either.Error) {
            Either.Error error = (Either.Error) start;
            Object unused = error.getError();
            googleAdsInterstitialBiddableAd.logger.log(new MessageSupplier(start, 1));
            // A Pair of a null ad and the error tells the waiting code that no ad loaded and why.
            safeContinuation.resume(new Pair<>(null, error.getError()));
        } else {
            // Either has only Success and Error, so this branch runs only if some other Either
            // subtype appears.
            throw new IllegalWhenBranch(0);
        }
        return Unit.INSTANCE;
    }
}
