// Stand-in for the Google Mobile Ads SDK native ad loader: loads one native ad for the ad unit,
// handing it to the native listener, or a no-fill error to the ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import standin.ads.AdScreen;

public final class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /**
     * The request is ignored here, and fill rests on the ad unit id alone. The SDK sends the
     * request's targeting and extras with the ad request.
     */
    public void loadAd(AdRequest request) {
        AdScreen.post(() -> {
            if (!AdScreen.hasFill(adUnitId)) {
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill(adUnitId));
                return;
            }
            NativeAd ad = NativeAd.forUnit(adUnitId, ResponseInfo.forRequest(adUnitId, null), adListener);
            if (nativeListener != null) nativeListener.onNativeAdLoaded(ad);
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static final class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
