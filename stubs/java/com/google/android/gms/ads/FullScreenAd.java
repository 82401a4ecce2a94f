// Shared by the Google Mobile Ads full-screen stand-ins (interstitial, rewarded, app open): the
// loaded ad's response, callbacks, and the plain screen it shows as. Showing reports showed,
// impression and paid event; a tap closes it (rewarded grants its reward first), then dismissed.
package com.google.android.gms.ads;

import android.app.Activity;

import standin.ads.AdScreen;

public abstract class FullScreenAd {
    protected final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = ResponseInfo.forRequest(adUnitId, null);
    }

    /** Posts the load answer: the ad when the unit fills, else a no-fill error. */
    protected static void answer(String adUnitId, Runnable loaded, java.util.function.Consumer<LoadAdError> failed) {
        AdScreen.post(() -> {
            if (AdScreen.hasFill(adUnitId)) {
                loaded.run();
            } else {
                failed.accept(LoadAdError.noFill(adUnitId));
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    protected void present(Activity activity, String label, Runnable beforeDismiss) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(
                    new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            return;
        }
        boolean up = AdScreen.showFullScreen(activity, label, () -> {
            if (beforeDismiss != null) beforeDismiss.run();
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
        if (!up) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(
                    new AdError(3, "The ad can not be shown when app is not in foreground.", "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.forImpression(adUnitId));
    }
}
