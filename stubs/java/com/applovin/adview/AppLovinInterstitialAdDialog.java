// Stand-in for the AppLovin SDK's zone interstitial: shows a loaded zone ad as a plain full-screen
// view; displayed when it goes up, hidden when a tap closes it.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

import standin.ads.AdScreen;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        Activity activity = AdScreen.currentActivity();
        boolean shown = AdScreen.showFullScreen(activity, "AppLovin interstitial", () -> {
            if (displayListener != null) {
                displayListener.adHidden(ad);
            }
        });
        if (shown && displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }
}
