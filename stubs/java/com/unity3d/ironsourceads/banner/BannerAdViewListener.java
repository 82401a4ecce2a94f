// Stand-in for the ironSource ads SDK's loaded bidding banner callbacks.
package com.unity3d.ironsourceads.banner;

public interface BannerAdViewListener {
    void onBannerAdShown(BannerAdView bannerAd);

    void onBannerAdClicked(BannerAdView bannerAd);
}
