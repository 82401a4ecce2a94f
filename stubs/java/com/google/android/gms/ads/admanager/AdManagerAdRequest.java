// Stand-in for the Google Ad Manager ad request (an AdRequest built by its own builder).
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder {
        @Override
        public Builder setRequestAgent(String requestAgent) {
            super.setRequestAgent(requestAgent);
            return this;
        }

        @Override
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            super.addNetworkExtrasBundle(adapterClass, extras);
            return this;
        }

        @Override
        public Builder addCustomTargeting(String key, String value) {
            super.addCustomTargeting(key, value);
            return this;
        }

        @Override
        public Builder addCustomTargeting(String key, List<String> values) {
            super.addCustomTargeting(key, values);
            return this;
        }

        @Override
        public Builder setAdString(String adString) {
            super.setAdString(adString);
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
