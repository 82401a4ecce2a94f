// Stand-in for the Moloco SDK's banner show callbacks.
package com.moloco.sdk.publisher;

public interface BannerAdShowListener extends InterstitialAdShowListener {
}
