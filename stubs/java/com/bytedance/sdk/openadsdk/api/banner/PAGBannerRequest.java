// Stand-in for the Pangle banner request.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    private final PAGBannerSize size;
    private String adString;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }

    public PAGBannerSize getSize() {
        return size;
    }

    /**
     * Stub loading ignores it; Pangle bidding loads use it.
     */
    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
