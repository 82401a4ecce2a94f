// Stand-in for the Pangle rewarded ad: loads once the SDK is initialized unless the placement
// names "nofill"; shows as a plain full-screen view in the given activity; closing it earns the
// reward before the dismissal.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Collections;
import java.util.Map;

import standin.ads.AdScreen;

public class PAGRewardedAd {
    private Double winPrice;
    private final String placementId;
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        AdScreen.post(() -> {
            if (!PAGSdk.isInitSuccess()) listener.onError(-1, "SDK not initialized");
            else if (!AdScreen.hasFill(placementId)) listener.onError(20001, "No fill for " + placementId);
            else listener.onAdLoaded(new PAGRewardedAd(placementId));
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (AdScreen.showFullScreen(activity, "Pangle rewarded " + placementId, () -> {
            if (listener == null) return;
            listener.onUserEarnedReward(new PAGRewardItem(1, "reward"));
            listener.onAdDismissed();
        }) && listener != null) {
            listener.onAdShowed();
        }
    }

    /** The bid the ad came with: its price for the placement. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.singletonMap("price", AdScreen.bidPrice(placementId));
    }

    /** The mediation reports the ad won its auction at the given price. */
    public void win(Double price) {
        winPrice = price;
    }
}
