// Stand-in for the Mintegral (MBridge) SDK reward info given when an ad closes.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;
    private final String rewardName;
    private final String rewardAmount;

    public RewardInfo(boolean completeView, String rewardName, String rewardAmount) {
        this.completeView = completeView;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public String toString() {
        return "RewardInfo{completeView=" + completeView + ", rewardName='" + rewardName + "', rewardAmount='" + rewardAmount + "'}";
    }
}
