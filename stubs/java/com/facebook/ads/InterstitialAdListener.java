// Stand-in for the Audience Network SDK's interstitial listener: the ad listener plus shown and
// dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
