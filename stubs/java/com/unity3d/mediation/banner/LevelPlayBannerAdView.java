// Stand-in for the LevelPlay SDK's banner view: loadAd fills it with a plain view naming the ad
// unit (see LevelPlaySdk.loadError); once on screen it reports displayed and an impression, a tap
// on it is a click, and with auto-refresh on it loads a new ad every 30 seconds while on screen.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.standin.LevelPlaySdk;

import standin.ads.AdScreen;

public class LevelPlayBannerAdView extends FrameLayout {
    /**
     * The refresh here is a fixed 30 seconds, while the SDK takes the banner's refresh rate from
     * the ad unit's settings.
     */
    private static final long REFRESH_MILLIS = 30_000;

    private final String adUnitId;
    private final Config config;
    private LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo toDisplay;
    private boolean autoRefresh = true;
    private final Runnable refresh = this::loadAd;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
        this.config = config;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void resumeAutoRefresh() {
        // Resuming only sets the flag in this stub, so no refresh runs until the next loadAd; the
        // SDK restarts its refresh cycle on resume.
        autoRefresh = true;
    }

    public void pauseAutoRefresh() {
        autoRefresh = false;
        removeCallbacks(refresh);
    }

    public void loadAd() {
        AdScreen.post(() -> {
            LevelPlayAdError error = LevelPlaySdk.loadError(adUnitId, config.bidFloor);
            if (error != null) {
                if (listener != null) listener.onAdLoadFailed(error);
                return;
            }
            LevelPlayAdInfo adInfo = LevelPlaySdk.filled(adUnitId, "banner");
            removeAllViews();
            addView(AdScreen.bannerContent(getContext(), "LevelPlay banner " + config.adSize + " " + adUnitId
                    + (config.placementName == null ? "" : " / " + config.placementName)));
            setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(adInfo);
            });
            if (listener != null) listener.onAdLoaded(adInfo);
            toDisplay = adInfo;
            if (isAttachedToWindow()) displayed();
            if (autoRefresh) postDelayed(refresh, REFRESH_MILLIS);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        displayed();
    }

    private void displayed() {
        LevelPlayAdInfo adInfo = toDisplay;
        if (adInfo == null) return;
        toDisplay = null;
        if (listener != null) listener.onAdDisplayed(adInfo);
        LevelPlaySdk.reportImpression(adInfo);
    }

    public void destroy() {
        removeCallbacks(refresh);
        removeAllViews();
        setOnClickListener(null);
        listener = null;
        toDisplay = null;
    }

    public static class Config {
        private final LevelPlayAdSize adSize;
        private final Double bidFloor;
        private final String placementName;

        private Config(Builder builder) {
            adSize = builder.adSize;
            bidFloor = builder.bidFloor;
            placementName = builder.placementName;
        }

        public static class Builder {
            private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;
            private Double bidFloor;
            private String placementName;

            public Builder setAdSize(LevelPlayAdSize adSize) {
                this.adSize = adSize;
                return this;
            }

            public Builder setBidFloor(double bidFloor) {
                this.bidFloor = bidFloor;
                return this;
            }

            public Builder setPlacementName(String placementName) {
                this.placementName = placementName;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
