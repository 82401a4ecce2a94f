// Stand-in for the Audience Network SDK's interstitial: shown, it reports displayed and its
// impression; closed, dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId, "interstitial");
    }

    @Override
    void onShown() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
    }

    @Override
    void onClosed() {
        listener.onInterstitialDismissed(this);
    }
}
