// Stand-in for the ad-quality SDK's holder of an AdMob rewarded ad (com.mibefen). The SDK fills it when the load callback
// it wraps delivers the ad; this stand-in wraps no callback, so it stays empty and the adapters show the ad
// they loaded themselves.
package com.mibefen.sdk.engine.mediators.admob.rewarded;

public class AHAdMobRewardedAd {
    private Object adMobRewardedAd;

    public Object getAdMobRewardedAd() {
        return adMobRewardedAd;
    }
}
