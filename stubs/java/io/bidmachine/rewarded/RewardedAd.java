// Stand-in for the BidMachine SDK's rewarded ad: closing it grants the reward.
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.FullScreenAd;
import io.bidmachine.utils.BMError;

public final class RewardedAd extends FullScreenAd {
    private RewardedListener listener;

    public RewardedAd(Context context) {
        super(context, "rewarded");
    }

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    public void load(RewardedRequest request) {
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
        if (listener == null) return;
        // Grants the reward on any close, whereas the BidMachine SDK rewards only once the user
        // completes the ad.
        listener.onAdRewarded(this);
        listener.onAdClosed(this, true);
    }
}
