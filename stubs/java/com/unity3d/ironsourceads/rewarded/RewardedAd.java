// Stand-in for the ironSource ads SDK's loaded bidding rewarded ad: shown once, as a plain
// full-screen view in the given activity; a tap closes it, which rewards the user first.
package com.unity3d.ironsourceads.rewarded;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.standin.IronSourceSdk;
import com.unity3d.ironsourceads.AdInfo;

import standin.ads.AdScreen;

public final class RewardedAd {
    private final AdInfo adInfo;
    private RewardedAdListener listener;
    private boolean ready = true;

    RewardedAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReadyToShow() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onRewardedAdFailedToShow(this,
                    new IronSourceError(IronSourceSdk.NOT_READY, "Ad " + adInfo.getAdId() + " was shown already"));
            return;
        }
        // Any close by tap rewards the user and then dismisses, and no click is reported; the
        // ironSource SDK rewards only a completed view and does report clicks.
        if (!AdScreen.showFullScreen(activity, "ironSource rewarded " + adInfo.getInstanceId(), () -> {
            if (listener != null) {
                listener.onUserEarnedReward(this);
                listener.onRewardedAdDismissed(this);
            }
        })) {
            if (listener != null) listener.onRewardedAdFailedToShow(this,
                    new IronSourceError(IronSourceSdk.NO_ACTIVITY, "No activity to show in"));
            return;
        }
        ready = false;
        if (listener != null) listener.onRewardedAdShown(this);
    }

    @Override
    public String toString() {
        return "RewardedAd(" + adInfo + ")";
    }
}
