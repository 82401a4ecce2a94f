// Stand-in for the ironSource ads SDK's info on a loaded bidding ad: its ad id and instance.
package com.unity3d.ironsourceads;

public final class AdInfo {
    private final String adId;
    private final String instanceId;

    public AdInfo(String adId, String instanceId) {
        this.adId = adId;
        this.instanceId = instanceId;
    }

    public String getAdId() {
        return adId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public String toString() {
        return "AdInfo(adId=" + adId + ", instanceId=" + instanceId + ")";
    }
}
