// Stand-in for the ironSource ads SDK's bidding rewarded loader: once the SDK has started, a request
// with a bid payload for an instance that fills (see IronSourceSdk.hasFill) gets an ad.
package com.unity3d.ironsourceads.rewarded;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.standin.IronSourceSdk;
import com.unity3d.ironsourceads.AdInfo;

import standin.ads.AdScreen;

public final class RewardedAdLoader {
    private RewardedAdLoader() {
    }

    public static void loadAd(RewardedAdRequest request, RewardedAdLoaderListener listener) {
        AdScreen.post(() -> {
            String instanceId = request.getInstanceId();
            if (!IronSourceSdk.isStarted()) {
                listener.onRewardedAdLoadFailed(new IronSourceError(IronSourceSdk.NOT_STARTED, "ironSource SDK is not started"));
            } else if (request.getAdm() == null || request.getAdm().trim().isEmpty()) {
                listener.onRewardedAdLoadFailed(new IronSourceError(IronSourceSdk.INVALID_PAYLOAD, "No bid payload"));
            } else if (!IronSourceSdk.hasFill(instanceId)) {
                listener.onRewardedAdLoadFailed(new IronSourceError(IronSourceSdk.NO_FILL, "No fill for instance " + instanceId));
            } else {
                listener.onRewardedAdLoaded(new RewardedAd(new AdInfo(IronSourceSdk.nextAdId(instanceId), instanceId)));
            }
        });
    }
}
