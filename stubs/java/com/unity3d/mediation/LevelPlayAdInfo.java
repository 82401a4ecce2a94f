// Stand-in for the LevelPlay SDK's info on a loaded ad: its ad unit, format, auction, the network
// that filled it and the revenue of one impression in USD.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
    private final String adUnitId;
    private final String adFormat;
    private final String auctionId;
    private final String adNetwork;
    private final double revenue;

    public LevelPlayAdInfo(String adUnitId, String adFormat, String auctionId, String adNetwork, double revenue) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "LevelPlayAdInfo(adUnitId=" + adUnitId + ", adFormat=" + adFormat + ", auctionId=" + auctionId
                + ", adNetwork=" + adNetwork + ", revenue=" + revenue + ")";
    }
}
