// Stand-in for the Vungle SDK banner: once loaded its view is a plain banner naming the placement,
// and showing it counts as its start and impression.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.ads.AdScreen;

public class BannerAd extends BaseAd {
    private final BannerAdSize adSize;
    private FrameLayout bannerView;

    public BannerAd(Context context, String placementId, BannerAdSize adSize) {
        super(context, placementId);
        this.adSize = adSize;
    }

    public BannerAdListener getAdListener() {
        return (BannerAdListener) listener;
    }

    public void setAdListener(BannerAdListener adListener) {
        listener = adListener;
    }

    @Override
    protected void onLoaded() {
        bannerView = new FrameLayout(context);
        bannerView.addView(AdScreen.bannerContent(context, "Vungle banner " + placementId + " " + adSize.name()));
        bannerView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener == null) return;
                // Here this fires on every attach, so a re-attached banner reports start and
                // impression again; the SDK reports them once per ad.
                listener.onAdStart(BannerAd.this);
                listener.onAdImpression(BannerAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void finishAd() {
        if (bannerView != null) bannerView.removeAllViews();
        bannerView = null;
    }
}
