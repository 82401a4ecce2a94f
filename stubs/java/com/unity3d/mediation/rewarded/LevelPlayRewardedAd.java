// Stand-in for the LevelPlay SDK's rewarded ad: loads by ad unit id, with an optional bid floor, and
// shows as a plain full-screen view closed by a tap (see LevelPlayFullScreenAd), which rewards
// the user before it reports closed.
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.standin.LevelPlayFullScreenAd;

public class LevelPlayRewardedAd extends LevelPlayFullScreenAd {
    private LevelPlayRewardedAdListener listener;

    public LevelPlayRewardedAd(String adUnitId, Config config) {
        super(adUnitId, config.bidFloor, "rewarded_video");
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(LevelPlayAdInfo adInfo) {
        if (listener != null) listener.onAdLoaded(adInfo);
    }

    @Override
    protected void loadFailed(LevelPlayAdError error) {
        if (listener != null) listener.onAdLoadFailed(error);
    }

    @Override
    protected void displayed(LevelPlayAdInfo adInfo) {
        if (listener != null) listener.onAdDisplayed(adInfo);
    }

    @Override
    protected void displayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
        if (listener != null) listener.onAdDisplayFailed(error, adInfo);
    }

    @Override
    protected void closed(LevelPlayAdInfo adInfo) {
        if (listener == null) return;
        listener.onAdRewarded(new LevelPlayReward("reward", 1), adInfo);
        listener.onAdClosed(adInfo);
    }

    public static class Config {
        private final Double bidFloor;

        private Config(Double bidFloor) {
            this.bidFloor = bidFloor;
        }

        public static class Builder {
            private Double bidFloor;

            public Builder setBidFloor(double bidFloor) {
                this.bidFloor = bidFloor;
                return this;
            }

            public Config build() {
                return new Config(bidFloor);
            }
        }
    }
}
