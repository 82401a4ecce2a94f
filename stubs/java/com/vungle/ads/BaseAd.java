// Stand-in for the Vungle SDK ad: load fills unless the placement id names "nofill" (or the SDK is
// not initialized); full-screen formats play as a plain view in the resumed activity, closed by a
// tap.
package com.vungle.ads;

import android.content.Context;

import standin.ads.AdScreen;

public abstract class BaseAd {
    protected final Context context;
    protected final String placementId;
    protected BaseAdListener listener;
    private String creativeId;
    private boolean loaded;

    protected BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        AdScreen.track(context);
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public boolean canPlayAd() {
        return loaded;
    }

    /**
     * The markup is not parsed here; it only adds a suffix to the creative id, where the SDK loads
     * the bid from it.
     */
    public void load(String adMarkup) {
        AdScreen.post(() -> {
            VungleError error = null;
            if (!VungleAds.isInitialized()) {
                error = new VungleError(VungleError.SDK_NOT_INITIALIZED, "SDK not initialized");
            } else if (!AdScreen.hasFill(placementId)) {
                error = new VungleError(VungleError.NO_SERVE, "No ad for " + placementId);
            }
            if (error != null) {
                if (listener != null) listener.onAdFailedToLoad(this, error);
                return;
            }
            loaded = true;
            creativeId = "creative-" + placementId + (adMarkup == null ? "" : "-bid");
            onLoaded();
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    protected void onLoaded() {
    }

    protected void playFullScreen(String label) {
        if (!loaded || !AdScreen.showFullScreen(AdScreen.currentActivity(), label, () -> {
            if (listener == null) return;
            // Here the reward comes on any close, with no check of how much of the ad was watched.
            if (listener instanceof RewardedAdListener) ((RewardedAdListener) listener).onAdRewarded(this);
            listener.onAdEnd(this);
        })) {
            if (listener != null) listener.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "Ad not loaded"));
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdStart(this);
            listener.onAdImpression(this);
        }
    }
}
