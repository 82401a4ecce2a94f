// Stand-in for the Mintegral (MBridge) SDK waterfall rewarded video handler.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends RewardedFlow {
    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void load() {
        loadWith(null);
    }

    public boolean isReady() {
        return ready();
    }

    public void show() {
        showAd(null);
    }

    /**
     * In this stub, closing the ad always reports a completed view. The reward is named by
     * rewardId, or "reward" when it is null or empty, and its amount is fixed at "1". The
     * Mintegral SDK instead reports the reward set up for the unit and whether the user actually
     * watched to the end.
     */
    public void show(String rewardId) {
        showAd(rewardId);
    }
}
