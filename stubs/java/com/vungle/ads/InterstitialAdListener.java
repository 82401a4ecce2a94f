// Stand-in for the Vungle SDK Interstitial callbacks.
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
