/*
 * Builds the log line for a verified user reward, giving the ad's zone id and whether the ad was
 * fully watched.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class RewardedUserRewardVerifiedMessage implements Function0 {
    public final AppLovinAd $ad;
    public final boolean $fullyWatched;

    public RewardedUserRewardVerifiedMessage(AppLovinAd appLovinAd, boolean z) {
        this.$ad = appLovinAd;
        this.$fullyWatched = z;
    }

    @Override
    public final Object invoke() {
        AppLovinAd appLovinAd = this.$ad;
        // A null ad is accepted and prints its zone id as "null".
        return "Rewarded userRewardVerified zoneId: " + (appLovinAd != null ? appLovinAd.getZoneId() : null) + " fullyWatched: " + this.$fullyWatched;
    }
}
