// Stand-in for the Audience Network SDK's rewarded video listener: the ad listener plus the
// video's completion (the reward) and its close.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
