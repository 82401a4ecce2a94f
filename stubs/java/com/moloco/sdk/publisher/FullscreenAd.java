// Stand-in for the Moloco SDK's full-screen ad: it loads unless the ad unit id names "nofill" or
// the bid response is blank, and shows as a plain view in the resumed activity, closed by a tap.
package com.moloco.sdk.publisher;

import standin.ads.AdScreen;

abstract class FullscreenAd implements AdLoad {
    protected final String adUnitId;
    private boolean loaded;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void load(String bidResponseJson, Listener listener) {
        AdScreen.post(() -> {
            loaded = AdScreen.hasFill(adUnitId) && bidResponseJson != null && !bidResponseJson.trim().isEmpty();
            if (loaded) listener.onAdLoadSuccess(new MolocoAd(adUnitId));
            else listener.onAdLoadFailed(new MolocoAdError("Moloco", MolocoAdError.ErrorType.AD_LOAD_FAILED, "No ad for " + adUnitId));
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /** Puts the ad up; returns false (and the show failed) when it is not loaded or has no activity. */
    protected boolean present(String label, Runnable onClosed) {
        if (!loaded || !AdScreen.showFullScreen(AdScreen.currentActivity(), label, onClosed)) {
            return false;
        }
        loaded = false;
        return true;
    }

    protected MolocoAdError showError() {
        return new MolocoAdError("Moloco", MolocoAdError.ErrorType.AD_SHOW_ERROR, "Ad not loaded");
    }

    public void destroy() {
        loaded = false;
    }
}
