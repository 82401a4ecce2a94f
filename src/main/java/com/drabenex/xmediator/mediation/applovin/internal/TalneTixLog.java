/*
 * Builds one of two messages on invoke. Variant 0 names an interstitial ad and the ad unit
 * reported through onAdBlocked. Any other value reports a failed eCPM estimate for a rewarded ad,
 * using a RewardedAd and an Exception.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.jvm.functions.Function0;

public final class TalneTixLog implements Function0 {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public TalneTixLog(int variant, Object receiver, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ((ApplovinInterstitialAd) receiver).describe() + " onAdBlocked for adUnit: " + ((TalneTixAdInfo) argument).getAdUnitId();
            default:
                // Uses the receiver's runtime class name; an exception without a message prints
                // "Error: null".
                return "Could not estimate ecpm. Rewarded class is: " + ((RewardedAd) receiver).getClass().getName()
                        + ". Error: " + ((Exception) argument).getMessage();
        }
    }
}
