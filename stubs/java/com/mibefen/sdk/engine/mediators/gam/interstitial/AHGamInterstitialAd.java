// Stand-in for the ad-quality SDK's holder of an Ad Manager interstitial (com.mibefen). The SDK fills it when the load callback
// it wraps delivers the ad; this stand-in wraps no callback, so it stays empty and the adapters show the ad
// they loaded themselves.
package com.mibefen.sdk.engine.mediators.gam.interstitial;

public class AHGamInterstitialAd {
    private Object gamInterstitialAd;

    public Object getGamInterstitialAd() {
        return gamInterstitialAd;
    }
}
