// Stand-in for the ironSource ads SDK's bidding interstitial loader: once the SDK has started, a request
// with a bid payload for an instance that fills (see IronSourceSdk.hasFill) gets an ad.
package com.unity3d.ironsourceads.interstitial;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.standin.IronSourceSdk;
import com.unity3d.ironsourceads.AdInfo;

import standin.ads.AdScreen;

public final class InterstitialAdLoader {
    private InterstitialAdLoader() {
    }

    public static void loadAd(InterstitialAdRequest request, InterstitialAdLoaderListener listener) {
        AdScreen.post(() -> {
            String instanceId = request.getInstanceId();
            if (!IronSourceSdk.isStarted()) {
                listener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceSdk.NOT_STARTED, "ironSource SDK is not started"));
            } else if (request.getAdm() == null || request.getAdm().trim().isEmpty()) {
                listener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceSdk.INVALID_PAYLOAD, "No bid payload"));
            } else if (!IronSourceSdk.hasFill(instanceId)) {
                listener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceSdk.NO_FILL, "No fill for instance " + instanceId));
            } else {
                listener.onInterstitialAdLoaded(new InterstitialAd(new AdInfo(IronSourceSdk.nextAdId(instanceId), instanceId)));
            }
        });
    }
}
