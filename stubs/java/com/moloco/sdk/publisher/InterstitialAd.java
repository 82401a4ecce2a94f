// Stand-in for the Moloco SDK's interstitial.
package com.moloco.sdk.publisher;

public class InterstitialAd extends FullscreenAd {
    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Never reports onAdClicked, unlike the Moloco SDK, which reports taps on the ad.
     */
    public void show(InterstitialAdShowListener listener) {
        MolocoAd ad = new MolocoAd(adUnitId);
        if (!present("Moloco interstitial " + adUnitId, () -> listener.onAdHidden(ad))) {
            listener.onAdShowFailed(showError());
            return;
        }
        listener.onAdShowSuccess(ad);
    }
}
