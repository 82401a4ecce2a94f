// Stand-in for the Pangle interstitial request (an ad markup when won by bidding).
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
    private String adString;

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
