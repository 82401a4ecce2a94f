// Stand-in for the Ogury SDK's interstitial: load fills unless the ad unit id names "nofill"; show
// puts up a plain full-screen view in the resumed activity, closed by a tap.
package com.ogury.ad;

import android.content.Context;

import standin.ads.AdScreen;

public class OguryInterstitialAd {
    private final String adUnitId;
    private OguryInterstitialAdListener listener;
    private boolean loaded;

    public OguryInterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        AdScreen.track(context);
    }

    public void setListener(OguryInterstitialAdListener listener) {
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
        if (!loaded || !AdScreen.showFullScreen(AdScreen.currentActivity(), "Ogury interstitial", () -> {
            if (listener != null) listener.onAdClosed(this);
        })) {
            if (listener != null) listener.onAdError(this, new OguryAdError(OguryAdError.AD_NOT_LOADED, "Ad not loaded"));
            return;
        }
        loaded = false;
        if (listener != null) listener.onAdImpression(this);
    }
}
