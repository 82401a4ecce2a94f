// Stand-in for the ironSource ads SDK's bidding rewarded request: instance id and bid payload.
package com.unity3d.ironsourceads.rewarded;

public final class RewardedAdRequest {
    private final String instanceId;
    private final String adm;

    private RewardedAdRequest(String instanceId, String adm) {
        this.instanceId = instanceId;
        this.adm = adm;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdm() {
        return adm;
    }

    public static final class Builder {
        private final String instanceId;
        private final String adm;

        public Builder(String instanceId, String adm) {
            this.instanceId = instanceId;
            this.adm = adm;
        }

        public RewardedAdRequest build() {
            return new RewardedAdRequest(instanceId, adm);
        }
    }
}
