// Stand-in for the Vungle SDK rewarded callbacks.
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}
