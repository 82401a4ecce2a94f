// Stand-in for the BidMachine SDK's interstitial ad.
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.FullScreenAd;
import io.bidmachine.utils.BMError;

public final class InterstitialAd extends FullScreenAd {
    private InterstitialListener listener;

    public InterstitialAd(Context context) {
        super(context, "interstitial");
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load(InterstitialRequest request) {
        loadRequest(request);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onAdLoaded(this);
    }

    @Override
    protected void onLoadFailed(BMError error) {
        if (listener != null) listener.onAdLoadFailed(this, error);
    }

    @Override
    protected void onImpression() {
        if (listener != null) listener.onAdImpression(this);
    }

    @Override
    protected void onShowFailed(BMError error) {
        if (listener != null) listener.onAdShowFailed(this, error);
    }

    @Override
    protected void onClosed() {
        // Always reports finished as true, whereas the BidMachine SDK passes whether the ad played
        // through.
        if (listener != null) listener.onAdClosed(this, true);
    }
}
