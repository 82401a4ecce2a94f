// Stand-in for the Mintegral (MBridge) SDK rewarded video handler that loads from a bid token.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends RewardedFlow {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        loadWith(bidToken == null ? "" : bidToken);
    }

    public boolean isBidReady() {
        return ready();
    }

    public void showFromBid() {
        showAd(null);
    }

    public void showFromBid(String rewardId) {
        showAd(rewardId);
    }
}
