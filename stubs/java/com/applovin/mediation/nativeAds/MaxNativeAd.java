// Stand-in for the AppLovin MAX SDK's native ad assets (texts, icon, rating; no media or options view).
package com.applovin.mediation.nativeAds;

import android.graphics.drawable.Drawable;
import android.view.View;

public class MaxNativeAd {
    private final String title;
    private final String body;
    private final String advertiser;
    private final String callToAction;
    private final MaxNativeAdImage icon;
    private final Double starRating;

    public MaxNativeAd(String title, String body, String advertiser, String callToAction, MaxNativeAdImage icon, Double starRating) {
        this.title = title;
        this.body = body;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.icon = icon;
        this.starRating = starRating;
    }

    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getAdvertiser() { return advertiser; }
    public String getCallToAction() { return callToAction; }
    public MaxNativeAdImage getIcon() { return icon; }
    public Double getStarRating() { return starRating; }
    /**
     * These always return null here, while the SDK returns the options and media views that the
     * network supplies.
     */
    public View getOptionsView() { return null; }
    public View getMediaView() { return null; }

    public static class MaxNativeAdImage {
        private final Drawable drawable;

        public MaxNativeAdImage(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
