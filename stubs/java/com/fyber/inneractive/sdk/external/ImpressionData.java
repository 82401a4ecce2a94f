// Stand-in for the DT Exchange SDK's impression data: the spot and the price the ad was shown at.
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    private final String spotId;
    private final double pricing;

    ImpressionData(String spotId, double pricing) {
        this.spotId = spotId;
        this.pricing = pricing;
    }

    @Override
    public String toString() {
        return "ImpressionData(spotId=" + spotId + ", pricing=" + pricing + ")";
    }
}
