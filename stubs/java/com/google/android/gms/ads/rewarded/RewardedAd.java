// Stand-in for the Google Mobile Ads SDK rewarded ad (grants one reward when watched to the end,
// that is when the screen is closed).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd extends FullScreenAd {
    protected RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        answer(adUnitId, () -> callback.onAdLoaded(new Loaded(adUnitId)), callback::onAdFailedToLoad);
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class Loaded extends RewardedAd {
        Loaded(String adUnitId) {
            super(adUnitId);
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            present(activity, "Google rewarded " + adUnitId,
                    () -> listener.onUserEarnedReward(new RewardItem("reward", 1)));
        }
    }
}
