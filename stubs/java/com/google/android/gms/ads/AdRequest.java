// Stand-in for the Google Mobile Ads SDK ad request: request agent, custom targeting, ad string
// and the network extras bundles keyed by adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    private final String requestAgent;
    private final Map<String, List<String>> customTargeting;
    private final Map<Class<?>, Bundle> networkExtras;
    private final String adString;

    protected AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customTargeting));
        this.networkExtras = Collections.unmodifiableMap(new HashMap<>(builder.networkExtras));
        this.adString = builder.adString;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public Map<String, List<String>> getCustomTargeting() {
        return customTargeting;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public String getAdString() {
        return adString;
    }

    public static class Builder {
        String requestAgent;
        final Map<String, List<String>> customTargeting = new LinkedHashMap<>();
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        String adString;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, Collections.singletonList(value));
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, new ArrayList<>(values));
            return this;
        }

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
