// Stand-in for the InMobi full-screen ad: load fills unless the SDK is not initialized or the
// placement id is 0 (InMobi's ids are numbers); show puts up a plain full-screen view in the
// resumed activity, closed by a tap, which unlocks the rewards.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import standin.ads.AdScreen;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private AdMetaInfo loadedInfo;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
        AdScreen.track(context);
    }

    public void load() {
        load(null);
    }

    public void load(byte[] bidResponse) {
        AdScreen.post(() -> {
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED, "SDK not initialized"));
            } else if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill for " + placementId));
            } else {
                loadedInfo = new AdMetaInfo("im-" + placementId + (bidResponse == null ? "" : "-bid"));
                listener.onAdFetchSuccessful(this, loadedInfo);
                listener.onAdLoadSucceeded(this, loadedInfo);
            }
        });
    }

    public boolean isReady() {
        return loadedInfo != null;
    }

    public void show() {
        AdMetaInfo info = loadedInfo;
        // Every placement unlocks a rewards map holding only the placement id when dismissed,
        // whereas InMobi unlocks rewards only for rewarded placements.
        if (info == null || !AdScreen.showFullScreen(AdScreen.currentActivity(), "InMobi " + placementId, () -> {
            Map<Object, Object> rewards = new HashMap<>();
            rewards.put("placement", placementId);
            listener.onRewardsUnlocked(this, rewards);
            listener.onAdDismissed(this);
        })) {
            listener.onAdDisplayFailed(this);
            return;
        }
        loadedInfo = null;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this, info);
        listener.onAdImpression(this);
    }
}
