// Stand-in for the ironSource ads SDK's loaded bidding interstitial: shown once, as a plain
// full-screen view in the given activity, closed by a tap.
package com.unity3d.ironsourceads.interstitial;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.standin.IronSourceSdk;
import com.unity3d.ironsourceads.AdInfo;

import standin.ads.AdScreen;

public final class InterstitialAd {
    private final AdInfo adInfo;
    private InterstitialAdListener listener;
    private boolean ready = true;

    InterstitialAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReadyToShow() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onInterstitialAdFailedToShow(this,
                    new IronSourceError(IronSourceSdk.NOT_READY, "Ad " + adInfo.getAdId() + " was shown already"));
            return;
        }
        // A tap closes the view and only dismisses it, and no click is ever reported, unlike the
        // ironSource SDK, which reports clicks through onInterstitialAdClicked.
        if (!AdScreen.showFullScreen(activity, "ironSource interstitial " + adInfo.getInstanceId(), () -> {
            if (listener != null) listener.onInterstitialAdDismissed(this);
        })) {
            if (listener != null) listener.onInterstitialAdFailedToShow(this,
                    new IronSourceError(IronSourceSdk.NO_ACTIVITY, "No activity to show in"));
            return;
        }
        ready = false;
        if (listener != null) listener.onInterstitialAdShown(this);
    }

    @Override
    public String toString() {
        return "InterstitialAd(" + adInfo + ")";
    }
}
