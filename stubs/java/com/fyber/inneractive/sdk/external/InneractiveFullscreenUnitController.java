// Stand-in for the DT Exchange SDK's full-screen controller: shows the spot's ad once as a plain
// full-screen view in the given activity, with its impression; a tap closes it, which rewards
// before it reports dismissed.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

import standin.ads.AdScreen;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    public void show(Activity activity) {
        InneractiveAdSpot adSpot = spot;
        // Every close fires onAdRewarded in this stub, even for a spot that is not rewarded,
        // unlike the SDK, which rewards only when a rewarded ad is earned.
        if (adSpot == null || !adSpot.isReady() || !AdScreen.showFullScreen(activity, adSpot.label("full-screen ad"), () -> {
            if (rewardedListener != null) rewardedListener.onAdRewarded(adSpot);
            EventsListener listener = getEventsListener();
            if (listener instanceof InneractiveFullscreenAdEventsListenerWithImpressionData) {
                ((InneractiveFullscreenAdEventsListenerWithImpressionData) listener).onAdDismissed(adSpot);
            }
        })) {
            EventsListener listener = getEventsListener();
            if (listener != null) listener.onAdEnteredErrorState(adSpot, new AdDisplayError("No ad ready or no activity to show in"));
            return;
        }
        ImpressionData data = adSpot.consume();
        AdScreen.post(() -> {
            EventsListener listener = getEventsListener();
            if (listener == null) return;
            listener.onAdImpression(adSpot);
            if (listener instanceof InneractiveFullscreenAdEventsListenerWithImpressionData) {
                ((InneractiveFullscreenAdEventsListenerWithImpressionData) listener).onAdImpression(adSpot, data);
            }
        });
    }

    @Override
    public void destroy() {
        rewardedListener = null;
        super.destroy();
    }
}
