// Stand-in for the Moloco SDK's rewarded ad: closing it completes the video and rewards the user.
package com.moloco.sdk.publisher;

public class RewardedInterstitialAd extends FullscreenAd {
    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void show(RewardedInterstitialAdShowListener listener) {
        MolocoAd ad = new MolocoAd(adUnitId);
        if (!present("Moloco rewarded " + adUnitId, () -> {
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad);
            listener.onAdHidden(ad);
        })) {
            listener.onAdShowFailed(showError());
            return;
        }
        listener.onAdShowSuccess(ad);
        listener.onRewardedVideoStarted(ad);
    }
}
