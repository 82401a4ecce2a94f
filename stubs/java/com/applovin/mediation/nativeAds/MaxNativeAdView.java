// Stand-in for the AppLovin MAX SDK's native ad view: holds the app's ad layout and fills its
// asset views with the ad's texts and icon.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        View main = binder.mainView;
        if (main.getParent() instanceof ViewGroup) {
            ((ViewGroup) main.getParent()).removeView(main);
        }
        addView(main);
    }

    /**
     * Star rating, options and media views are never filled here, though the SDK's view fills them
     * when the binder names them.
     */
    void bind(MaxNativeAd ad, View.OnClickListener onClick) {
        setText(binder.titleId, ad.getTitle());
        setText(binder.bodyId, ad.getBody());
        setText(binder.advertiserId, ad.getAdvertiser());
        setText(binder.callToActionId, ad.getCallToAction());
        if (binder.iconId != 0 && ad.getIcon() != null) {
            View icon = findViewById(binder.iconId);
            if (icon instanceof ImageView) {
                ((ImageView) icon).setImageDrawable(ad.getIcon().getDrawable());
            }
        }
        if (binder.callToActionId != 0) {
            View cta = findViewById(binder.callToActionId);
            if (cta != null) {
                cta.setOnClickListener(onClick);
            }
        }
    }

    private void setText(int id, String text) {
        if (id == 0) {
            return;
        }
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
