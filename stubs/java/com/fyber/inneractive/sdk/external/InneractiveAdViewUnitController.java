// Stand-in for the DT Exchange SDK's banner controller: binds the spot's ad into a layout as a
// plain banner naming the spot; its impression comes once it is on screen, and a tap on it is a
// click.
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

import standin.ads.AdScreen;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private View banner;

    public void bindView(ViewGroup layout) {
        InneractiveAdSpot adSpot = spot;
        if (adSpot == null || !adSpot.isReady()) {
            EventsListener listener = getEventsListener();
            if (listener != null) listener.onAdEnteredErrorState(adSpot, new AdDisplayError("Spot has no ad ready"));
            return;
        }
        ImpressionData data = adSpot.consume();
        banner = AdScreen.bannerContent(layout.getContext(), adSpot.label("banner"));
        // A tap here only reports a click. The SDK opens the ad's landing page, but this stub
        // never calls onAdWillOpenExternalApp or onAdWillCloseInternalBrowser.
        banner.setOnClickListener(v -> {
            EventsListener listener = getEventsListener();
            if (listener != null) listener.onAdClicked(adSpot);
        });
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                EventsListener listener = getEventsListener();
                if (listener == null) return;
                listener.onAdImpression(adSpot);
                if (listener instanceof InneractiveAdViewEventsListenerWithImpressionData) {
                    ((InneractiveAdViewEventsListenerWithImpressionData) listener).onAdImpression(adSpot, data);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        layout.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destroy() {
        if (banner != null && banner.getParent() instanceof ViewGroup) ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
        super.destroy();
    }
}
