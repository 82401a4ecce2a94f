// Shared by the Mintegral (MBridge) rewarded handler stand-ins: the callbacks of a load and of a
// show (shown, then on close video complete and close with the reward of a completed view).
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.out.strategy.base.BaseAdHandler;

public abstract class RewardedFlow extends BaseAdHandler {
    protected RewardVideoWithCodeListener listener;

    protected RewardedFlow(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoWithCodeListener listener) {
        this.listener = listener;
    }

    protected void loadWith(String bidToken) {
        startLoad(bidToken, () -> {
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        }, (ids, code, message) -> {
            if (listener != null) listener.onVideoLoadFailWithCode(ids, code, message);
        });
    }

    protected void showAd(String rewardId) {
        String reward = rewardId == null || rewardId.isEmpty() ? "reward" : rewardId;
        boolean shown = present("Mintegral rewarded " + unitId, () -> {
            if (listener != null) {
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true, reward, "1"));
            }
        });
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onAdShow(ids);
        } else {
            listener.onShowFailWithCode(ids, 4, "ad not ready or no activity");
        }
    }
}
