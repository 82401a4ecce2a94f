// Stand-in for the AppLovin MAX SDK's native ad loader: loads through MaxAdRequest, renders the ad
// into a MaxNativeAdView (revenue paid then; a tap on the call to action reports a click).
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdRequest;

public class MaxNativeAdLoader {
    private final MaxAdRequest request;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId) {
        request = new MaxAdRequest(adUnitId, MaxAdFormat.NATIVE);
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        request.extraParameters.put(key, value);
    }

    public void setPlacement(String placement) {
        request.placement = placement;
    }

    public void loadAd() {
        request.load(new MaxAdRequest.Answer() {
            @Override
            public void loaded(MaxAd ad) {
                if (!destroyed && listener != null) {
                    listener.onNativeAdLoaded(null, ad);
                }
            }

            @Override
            public void failed(MaxError error) {
                if (!destroyed && listener != null) {
                    listener.onNativeAdLoadFailed(request.adUnitId, error);
                }
            }
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (ad.getNativeAd() == null) {
            return false;
        }
        view.bind(ad.getNativeAd(), v -> {
            if (listener != null) {
                listener.onNativeAdClicked(ad);
            }
        });
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        return true;
    }

    /**
     * This does nothing here, while the SDK destroys the given native ad and frees its resources.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
    }
}
