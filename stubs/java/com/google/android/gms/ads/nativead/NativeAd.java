// Stand-in for the Google Mobile Ads SDK native ad: a headline, body and call to action made from
// the ad unit, no icon, media or rating. Registering it in a NativeAdView reports the impression;
// a tap on the registered call to action reports the click.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void destroy();

    abstract AdListener adListener();

    /** The ad the loader hands out for a filled unit. */
    public static NativeAd forUnit(String adUnitId, ResponseInfo responseInfo, AdListener listener) {
        return new NativeAd() {
            private boolean destroyed;

            @Override public ResponseInfo getResponseInfo() { return responseInfo; }
            @Override public String getHeadline() { return destroyed ? null : "Google native " + adUnitId; }
            @Override public String getBody() { return destroyed ? null : "Native ad for " + adUnitId; }
            @Override public String getCallToAction() { return destroyed ? null : "Open"; }
            @Override public String getAdvertiser() { return null; }
            @Override public String getStore() { return null; }
            @Override public String getPrice() { return null; }
            @Override public Double getStarRating() { return null; }
            @Override public Image getIcon() { return null; }
            @Override public MediaContent getMediaContent() { return null; }
            @Override public void setOnPaidEventListener(OnPaidEventListener l) { }
            @Override public void destroy() { destroyed = true; }
            @Override AdListener adListener() { return listener; }
        };
    }
}
