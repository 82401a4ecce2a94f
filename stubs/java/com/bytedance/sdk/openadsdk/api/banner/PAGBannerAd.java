// Stand-in for the Pangle banner: its view is a plain banner naming the placement; attaching it is
// its show, a tap a click.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Collections;
import java.util.Map;

import standin.ads.AdScreen;

public class PAGBannerAd {
    private final String placementId;
    private Double winPrice;
    private final FrameLayout bannerView;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(String placementId, PAGBannerSize size) {
        this.placementId = placementId;
        bannerView = new FrameLayout(PAGSdk.getContext());
        bannerView.addView(AdScreen.bannerContent(PAGSdk.getContext(),
                "Pangle banner " + placementId + " " + size.getWidth() + "x" + size.getHeight()));
        bannerView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShowed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        AdScreen.post(() -> {
            if (!PAGSdk.isInitSuccess()) listener.onError(-1, "SDK not initialized");
            else if (!AdScreen.hasFill(placementId)) listener.onError(20001, "No fill for " + placementId);
            else listener.onAdLoaded(new PAGBannerAd(placementId, request.getSize()));
        });
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        bannerView.removeAllViews();
        listener = null;
    }

    /** The bid the ad came with: its price for the placement. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.singletonMap("price", AdScreen.bidPrice(placementId));
    }

    /** The mediation reports the ad won its auction at the given price. */
    public void win(Double price) {
        winPrice = price;
    }
}
