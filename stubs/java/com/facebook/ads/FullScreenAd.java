// Stand-in for what the Audience Network SDK's interstitial and rewarded video ads share: a load
// by placement (fill from AudienceNetworkAds), then one show as a plain full-screen view in the
// resumed activity, which a tap closes; callbacks come on the main thread.
package com.facebook.ads;

import android.content.Context;

import standin.ads.AdScreen;

public abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    private final String format;
    protected L listener;
    private String label;
    private boolean loaded;
    private boolean destroyed;

    FullScreenAd(Context context, String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
        AdScreen.track(context);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig.Builder<L> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        AdScreen.post(() -> {
            if (destroyed) return;
            AdError error = AudienceNetworkAds.loadError(placementId);
            if (error != null) {
                if (listener != null) listener.onError(this, error);
                return;
            }
            label = AudienceNetworkAds.label(format, placementId, config.bid);
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    /** Shows the loaded ad; false when there is none or no activity to show in. */
    public boolean show() {
        if (!loaded || destroyed || !AdScreen.showFullScreen(AdScreen.currentActivity(), label, () -> {
            if (listener != null) onClosed();
        })) {
            return false;
        }
        loaded = false;
        AdScreen.post(() -> {
            if (listener != null) onShown();
        });
        return true;
    }

    abstract void onShown();

    abstract void onClosed();

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
