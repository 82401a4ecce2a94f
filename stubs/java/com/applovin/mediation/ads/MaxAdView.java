// Stand-in for the AppLovin MAX SDK's banner view: loads through MaxAdRequest, then shows a plain
// banner naming the network and format (revenue paid then; a tap reports a click).
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import standin.ads.AdScreen;

public class MaxAdView extends FrameLayout {
    private final MaxAdRequest request;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    /**
     * This is only a flag here: no timer reloads the banner whatever its value, while the SDK
     * refreshes a loaded banner on its own while auto refresh is on.
     */
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, MaxAdFormat format) {
        this(adUnitId, format, AppLovinSdk.applicationContext());
    }

    /**
     * The configuration is ignored and the format is always BANNER, unlike the SDK, which applies
     * the configuration to the view.
     */
    public MaxAdView(String adUnitId, MaxAdViewConfiguration configuration) {
        this(adUnitId, MaxAdFormat.BANNER, AppLovinSdk.applicationContext());
    }

    private MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        request = new MaxAdRequest(adUnitId, format);
    }

    public String getAdUnitId() {
        return request.adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        autoRefresh = false;
    }

    public void setPlacement(String placement) {
        request.placement = placement;
    }

    public void setExtraParameter(String key, String value) {
        request.extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        request.localExtraParameters.put(key, value);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isAutoRefreshing() {
        return autoRefresh;
    }

    public void loadAd() {
        request.load(new MaxAdRequest.Answer() {
            @Override
            public void loaded(MaxAd ad) {
                removeAllViews();
                TextView content = AdScreen.bannerContent(getContext(), "AppLovin MAX " + request.format);
                content.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked(ad);
                    }
                });
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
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
}
