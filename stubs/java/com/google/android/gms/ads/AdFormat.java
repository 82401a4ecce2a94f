// Stand-in for the Google Mobile Ads SDK ad formats a bidding token is asked for.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED
}
