// Stand-in for the ironSource ads SDK's bidding banner loader: once the SDK has started, a request
// with a bid payload for an instance that fills (see IronSourceSdk.hasFill) gets a banner view.
package com.unity3d.ironsourceads.banner;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.standin.IronSourceSdk;
import com.unity3d.ironsourceads.AdInfo;

import standin.ads.AdScreen;

public final class BannerAdLoader {
    private BannerAdLoader() {
    }

    public static void loadAd(BannerAdRequest request, BannerAdLoaderListener listener) {
        AdScreen.post(() -> {
            String instanceId = request.getInstanceId();
            if (!IronSourceSdk.isStarted()) {
                listener.onBannerAdLoadFailed(new IronSourceError(IronSourceSdk.NOT_STARTED, "ironSource SDK is not started"));
            } else if (request.getAdm() == null || request.getAdm().trim().isEmpty()) {
                listener.onBannerAdLoadFailed(new IronSourceError(IronSourceSdk.INVALID_PAYLOAD, "No bid payload"));
            } else if (!IronSourceSdk.hasFill(instanceId)) {
                listener.onBannerAdLoadFailed(new IronSourceError(IronSourceSdk.NO_FILL, "No fill for instance " + instanceId));
            } else {
                AdInfo info = new AdInfo(IronSourceSdk.nextAdId(instanceId), instanceId);
                listener.onBannerAdLoaded(new BannerAdView(request.getContext(), info,
                        "ironSource banner " + request.getSize() + " " + instanceId));
            }
        });
    }
}
