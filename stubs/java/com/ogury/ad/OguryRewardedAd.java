// Stand-in for the Ogury SDK's rewarded ad: load fills unless the ad unit id names "nofill"; show
// puts up a plain full-screen view in the resumed activity; closing it grants the reward first.
package com.ogury.ad;

import android.content.Context;

import standin.ads.AdScreen;

public class OguryRewardedAd {
    private final String adUnitId;
    private OguryRewardedAdListener listener;
    private boolean loaded;

    public OguryRewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        AdScreen.track(context);
    }

    public void setListener(OguryRewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdScreen.post(() -> {
            loaded = AdScreen.hasFill(adUnitId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onAdError(this, new OguryAdError(OguryAdError.NO_FILL, "No ad for " + adUnitId));
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || !AdScreen.showFullScreen(AdScreen.currentActivity(), "Ogury rewarded", () -> {
            if (listener == null) return;
            listener.onAdRewarded(this, new OguryReward("reward", "1"));
            listener.onAdClosed(this);
        })) {
            if (listener != null) listener.onAdError(this, new OguryAdError(OguryAdError.AD_NOT_LOADED, "Ad not loaded"));
            return;
        }
        loaded = false;
        if (listener != null) listener.onAdImpression(this);
    }
}
