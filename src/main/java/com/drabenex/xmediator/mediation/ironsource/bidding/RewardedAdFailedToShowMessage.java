/*
 * Builds a log line, only when invoke() runs, for a rewarded ad that failed to show, joining the
 * ad's info with the error's string form.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.rewarded.RewardedAd;

import kotlin.jvm.functions.Function0;

public final class RewardedAdFailedToShowMessage implements Function0 {
    public final RewardedAd rewardedAd;
    public final IronSourceError error;

    public RewardedAdFailedToShowMessage(RewardedAd rewardedAd, IronSourceError ironSourceError) {
        this.rewardedAd = rewardedAd;
        this.error = ironSourceError;
    }

    @Override
    public final Object invoke() {
        // rewardedAd must be non-null here because getAdInfo() is called on it. A null error just
        // prints as "null".
        return "onRewardedAdFailedToShow: rewardedAd=" + this.rewardedAd.getAdInfo() + ", " + this.error;
    }
}
