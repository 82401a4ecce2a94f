// Stand-in for the Google Mobile Ads SDK banner view: a load fills it with a plain view naming the
// ad unit and size (or answers no fill), then reports impression and paid event; a tap is a click
// that opens and closes the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.ads.AdScreen;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;
    protected AdSize adSize = AdSize.BANNER;

    protected BaseAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The ad unit ID can be changed any number of times here, whereas the SDK throws
     * IllegalStateException when it is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Loads without checking that an ad unit ID is set, where the SDK throws
     * IllegalStateException, and the request's contents are never read.
     */
    public void loadAd(AdRequest request) {
        String unit = adUnitId;
        AdScreen.post(() -> {
            if (destroyed) {
                return;
            }
            AdListener listener = adListener;
            if (!AdScreen.hasFill(unit)) {
                LoadAdError error = LoadAdError.noFill(unit);
                responseInfo = error.getResponseInfo();
                if (listener != null) listener.onAdFailedToLoad(error);
                return;
            }
            responseInfo = ResponseInfo.forRequest(unit, null);
            removeAllViews();
            android.widget.TextView content = AdScreen.bannerContent(getContext(), "Google banner " + adSize + " " + unit);
            // One tap fires clicked, opened and closed together, while the SDK reports closed only
            // when the user returns from the opened ad.
            content.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            });
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onAdLoaded();
            if (listener != null) listener.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.forImpression(unit));
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
