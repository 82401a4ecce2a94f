// Stand-in for the LevelPlay SDK's impression data: made from the info of the ad that was shown.
package com.unity3d.mediation.impression;

import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayImpressionData {
    private final LevelPlayAdInfo adInfo;

    public LevelPlayImpressionData(LevelPlayAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getAdFormat() {
        return adInfo.getAdFormat();
    }

    public String getAdNetwork() {
        return adInfo.getAdNetwork();
    }

    public String getAuctionId() {
        return adInfo.getAuctionId();
    }

    public Double getRevenue() {
        return adInfo.getRevenue();
    }

    @Override
    public String toString() {
        return "LevelPlayImpressionData(" + adInfo + ")";
    }
}
