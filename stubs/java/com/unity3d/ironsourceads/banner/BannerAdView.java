// Stand-in for the ironSource ads SDK's loaded bidding banner: a plain view naming the instance;
// it reports shown once it is on screen, and a tap on it is a click.
package com.unity3d.ironsourceads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.ironsourceads.AdInfo;

import standin.ads.AdScreen;

public class BannerAdView extends FrameLayout {
    private final AdInfo adInfo;
    private BannerAdViewListener listener;
    private boolean shown;

    BannerAdView(Context context, AdInfo adInfo, String label) {
        super(context);
        this.adInfo = adInfo;
        addView(AdScreen.bannerContent(context, label));
        setOnClickListener(v -> {
            if (listener != null) listener.onBannerAdClicked(this);
        });
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public BannerAdViewListener getListener() {
        return listener;
    }

    public void setListener(BannerAdViewListener listener) {
        this.listener = listener;
        if (listener != null && isAttachedToWindow()) reportShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        if (shown || listener == null) return;
        shown = true;
        listener.onBannerAdShown(this);
    }
}
