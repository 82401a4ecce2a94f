// Stand-in for the Pangle interstitial: loads once the SDK is initialized unless the placement
// names "nofill"; shows as a plain full-screen view in the given activity, closed by a tap.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Collections;
import java.util.Map;

import standin.ads.AdScreen;

public class PAGInterstitialAd {
    private Double winPrice;
    private final String placementId;
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        AdScreen.post(() -> {
            if (!PAGSdk.isInitSuccess()) listener.onError(-1, "SDK not initialized");
            else if (!AdScreen.hasFill(placementId)) listener.onError(20001, "No fill for " + placementId);
            else listener.onAdLoaded(new PAGInterstitialAd(placementId));
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (AdScreen.showFullScreen(activity, "Pangle interstitial " + placementId, () -> {
            if (listener != null) listener.onAdDismissed();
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
