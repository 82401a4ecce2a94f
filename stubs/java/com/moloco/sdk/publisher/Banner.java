// Stand-in for the Moloco SDK's banner view: it loads a plain view naming the ad unit (unless the
// id names "nofill" or the bid response is blank); attaching it is its show, a tap a click.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.ads.AdScreen;

public class Banner extends FrameLayout implements AdLoad {
    private final String adUnitId;
    private final String format;
    private BannerAdShowListener showListener;
    private boolean loaded;

    Banner(Context context, String adUnitId, String format) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (showListener == null) return;
                if (loaded) showListener.onAdShowSuccess(new MolocoAd(adUnitId));
                else showListener.onAdShowFailed(new MolocoAdError("Moloco", MolocoAdError.ErrorType.AD_SHOW_ERROR, "Ad not loaded"));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (showListener != null && loaded) showListener.onAdHidden(new MolocoAd(adUnitId));
            }
        });
    }

    public void setAdShowListener(BannerAdShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void load(String bidResponseJson, Listener listener) {
        AdScreen.post(() -> {
            // A non-blank bid response and an id with fill are all this stub needs to load, and it
            // shows a plain labelled view, whereas the Moloco SDK reads the bid response and
            // renders the ad creative from it.
            loaded = AdScreen.hasFill(adUnitId) && bidResponseJson != null && !bidResponseJson.trim().isEmpty();
            if (!loaded) {
                listener.onAdLoadFailed(new MolocoAdError("Moloco", MolocoAdError.ErrorType.AD_LOAD_FAILED, "No ad for " + adUnitId));
                return;
            }
            removeAllViews();
            addView(AdScreen.bannerContent(getContext(), "Moloco " + format + " " + adUnitId));
            setOnClickListener(v -> {
                if (showListener != null) showListener.onAdClicked(new MolocoAd(adUnitId));
            });
            listener.onAdLoadSuccess(new MolocoAd(adUnitId));
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public void destroy() {
        removeAllViews();
        loaded = false;
    }
}
