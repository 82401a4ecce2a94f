// Stand-in for the Vungle SDK rewarded ad: the reward comes as the ad is closed, before its end.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
    }

    public RewardedAdListener getAdListener() {
        return (RewardedAdListener) listener;
    }

    public void setAdListener(RewardedAdListener adListener) {
        listener = adListener;
    }

    public void play() {
        playFullScreen("Vungle rewarded " + placementId);
    }
}
