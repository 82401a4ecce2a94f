// Shared by the Mintegral (MBridge) interstitial handler stand-ins: the callbacks of a load and of
// a show (shown, then on close video complete and close with a completed view).
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.strategy.base.BaseAdHandler;

public abstract class InterstitialFlow extends BaseAdHandler {
    protected NewInterstitialWithCodeListener listener;

    protected InterstitialFlow(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    protected void loadWith(String bidToken) {
        startLoad(bidToken, () -> {
            if (listener != null) {
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        }, (ids, code, message) -> {
            if (listener != null) listener.onResourceLoadFailWithCode(ids, code, message);
        });
    }

    protected void showAd() {
        boolean shown = present("Mintegral interstitial " + unitId, () -> {
            if (listener != null) {
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true, "", "0"));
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
