// Stand-in for the AppLovin MAX SDK's interstitial ad: loads through MaxAdRequest, shows a plain
// full-screen view; displayed and revenue paid when it goes up, hidden when a tap closes it.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import standin.ads.AdScreen;

/**
 * Loads through MaxAdRequest instead of the network and shows the ad as a plain view from
 * AdScreen; display, then revenue, are reported inside the showAd call itself.
 */
public class MaxInterstitialAd {
    final MaxAdRequest request;
    private final String label;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId) {
        this(adUnitId, MaxAdFormat.INTERSTITIAL, "AppLovin MAX interstitial");
    }

    MaxInterstitialAd(String adUnitId, MaxAdFormat format, String label) {
        this.request = new MaxAdRequest(adUnitId, format);
        this.label = label;
    }

    public String getAdUnitId() {
        return request.adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        request.extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        request.localExtraParameters.put(key, value);
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        loaded = null;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        request.load(new MaxAdRequest.Answer() {
            @Override
            public void loaded(MaxAd ad) {
                loaded = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void failed(MaxError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(request.adUnitId, error);
                }
            }
        });
    }

    public void showAd(Activity activity) {
        showAd(null, activity);
    }

    /**
     * The placement is ignored in this stub, while the MAX SDK attaches it to the shown ad's
     * MaxAd.
     */
    public void showAd(String placement, Activity activity) {
        final MaxAd ad = loaded;
        if (ad == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(null, new MaxAdRequest.Error(-23, "Ad not ready"));
            }
            return;
        }
        loaded = null;
        boolean shown = AdScreen.showFullScreen(activity, label, () -> closed(ad));
        if (!shown) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxAdRequest.Error(-5201, "No activity to show in"));
            }
            return;
        }
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    void closed(MaxAd ad) {
        if (listener != null) {
            listener.onAdHidden(ad);
        }
    }
}
