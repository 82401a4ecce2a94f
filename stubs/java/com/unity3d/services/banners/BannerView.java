// Stand-in for the Unity Ads banner view: load fills it with a plain view naming the placement
// (a placement naming "nofill" gets none); a tap on it is a click.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

import standin.ads.AdScreen;

public class BannerView extends FrameLayout {
    public abstract static class Listener {
        public void onBannerLoaded(BannerView bannerAdView) { }

        /**
         * This stub never calls this, though the SDK reports a shown banner.
         */
        public void onBannerShown(BannerView bannerAdView) { }

        public void onBannerClick(BannerView bannerAdView) { }

        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) { }

        public void onBannerLeftApplication(BannerView bannerAdView) { }
    }

    private final String placementId;
    private final UnityBannerSize size;
    private Listener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public UnityBannerSize getSize() {
        return size;
    }

    public void load() {
        AdScreen.post(() -> {
            if (!UnityAds.isInitialized() || !AdScreen.hasFill(placementId)) {
                if (listener != null) listener.onBannerFailedToLoad(this, new BannerErrorInfo(
                        "No fill for " + placementId, BannerErrorInfo.BannerErrorCode.NO_FILL));
                return;
            }
            removeAllViews();
            addView(AdScreen.bannerContent(getContext(), "Unity Ads banner " + placementId));
            setOnClickListener(v -> {
                if (listener != null) listener.onBannerClick(this);
            });
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
