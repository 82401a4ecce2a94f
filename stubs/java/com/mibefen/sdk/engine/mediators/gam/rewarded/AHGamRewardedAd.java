// Stand-in for the ad-quality SDK's holder of an Ad Manager rewarded ad (com.mibefen). The SDK fills it when the load callback
// it wraps delivers the ad; this stand-in wraps no callback, so it stays empty and the adapters show the ad
// they loaded themselves.
package com.mibefen.sdk.engine.mediators.gam.rewarded;

public class AHGamRewardedAd {
    private Object gamRewardedAd;

    public Object getGamRewardedAd() {
        return gamRewardedAd;
    }
}
