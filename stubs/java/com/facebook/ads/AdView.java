// Stand-in for the Audience Network SDK's banner view: loaded by placement (with the bid payload
// it was made with, if any), it shows a plain banner naming the placement; it logs its impression
// once on screen, and a tap on it is a click.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.AdScreen;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final String bidPayload;
    private AdListener listener;
    private boolean filled;
    private boolean impressionLogged;
    private boolean destroyed;

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        this.placementId = placementId;
        this.bidPayload = bidPayload;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        listener = config.listener;
        String bid = config.bid != null ? config.bid : bidPayload;
        AdScreen.post(() -> {
            if (destroyed) return;
            AdError error = AudienceNetworkAds.loadError(placementId);
            if (error != null) {
                if (listener != null) listener.onError(this, error);
                return;
            }
            removeAllViews();
            addView(AdScreen.bannerContent(getContext(), AudienceNetworkAds.label("banner", placementId, bid)));
            setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this);
            });
            filled = true;
            if (listener != null) listener.onAdLoaded(this);
            if (isAttachedToWindow()) logImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    private void logImpression() {
        if (!filled || impressionLogged || listener == null) return;
        impressionLogged = true;
        listener.onLoggingImpression(this);
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
        setOnClickListener(null);
    }
}
