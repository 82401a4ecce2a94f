// Stand-in for the Vungle SDK interstitial.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public InterstitialAdListener getAdListener() {
        return (InterstitialAdListener) listener;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void play() {
        playFullScreen("Vungle interstitial " + placementId);
    }
}
