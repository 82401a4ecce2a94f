// Stand-in for the AppLovin SDK's zone interstitial factory.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

import standin.ads.AdScreen;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // The sdk argument is ignored in this stub.
        AdScreen.track(context);
        return new AppLovinInterstitialAdDialog();
    }
}
