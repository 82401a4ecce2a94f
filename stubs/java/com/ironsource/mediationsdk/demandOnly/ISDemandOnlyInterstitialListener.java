// Stand-in for the ironSource SDK's process-wide demand-only interstitial callbacks, by instance id.
package com.ironsource.mediationsdk.demandOnly;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyInterstitialListener {
    void onInterstitialAdReady(String instanceId);

    void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError);

    void onInterstitialAdOpened(String instanceId);

    void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError);

    void onInterstitialAdClicked(String instanceId);

    void onInterstitialAdClosed(String instanceId);
}
