// Stand-in for the ironSource ads SDK's bidding interstitial load callbacks.
package com.unity3d.ironsourceads.interstitial;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialAdLoaderListener {
    void onInterstitialAdLoaded(InterstitialAd interstitialAd);

    void onInterstitialAdLoadFailed(IronSourceError error);
}
