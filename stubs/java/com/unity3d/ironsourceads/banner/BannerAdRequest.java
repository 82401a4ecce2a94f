// Stand-in for the ironSource ads SDK's bidding banner request: instance id, bid payload, size.
package com.unity3d.ironsourceads.banner;

import android.content.Context;

import com.unity3d.ironsourceads.AdSize;

public final class BannerAdRequest {
    private final Context context;
    private final String instanceId;
    private final String adm;
    private final AdSize size;

    private BannerAdRequest(Builder builder) {
        context = builder.context;
        instanceId = builder.instanceId;
        adm = builder.adm;
        size = builder.size;
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdm() {
        return adm;
    }

    public AdSize getSize() {
        return size;
    }

    public static final class Builder {
        private final Context context;
        private final String instanceId;
        private final String adm;
        private final AdSize size;

        public Builder(Context context, String instanceId, String adm, AdSize size) {
            this.context = context;
            this.instanceId = instanceId;
            this.adm = adm;
            this.size = size;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(this);
        }
    }
}
