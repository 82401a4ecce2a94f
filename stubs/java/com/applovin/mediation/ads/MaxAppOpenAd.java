// Stand-in for the AppLovin MAX SDK's app-open ad: like the interstitial, shown over the activity
// the app has in front.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;

import standin.ads.AdScreen;

public class MaxAppOpenAd extends MaxInterstitialAd {
    public MaxAppOpenAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.APP_OPEN, "AppLovin MAX app open");
    }

    public void showAd() {
        showAd(null, AdScreen.currentActivity());
    }

    public void showAd(String placement) {
        showAd(placement, AdScreen.currentActivity());
    }
}
