// Stand-in for the Audience Network SDK's rewarded video: shown, it reports its impression;
// closed, the video counts as completed (the reward) before it reports closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId, "rewarded video");
    }

    @Override
    void onShown() {
        listener.onLoggingImpression(this);
    }

    @Override
    void onClosed() {
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
