// Stand-in for the ad-quality SDK's list of mediation SDKs it watches (com.mibefen), the ones the monitors map to;
// NONE for a name that is none of them.
package com.mibefen.sdk.engine;

public enum AdSdk {
    ADMOB,
    GAM,
    MAX,
    IRONSOURCE,
    NONE;

    public static AdSdk valueFrom(String name) {
        for (AdSdk adSdk : values()) {
            if (adSdk != NONE && adSdk.name().equalsIgnoreCase(name == null ? "" : name.trim())) return adSdk;
        }
        return NONE;
    }
}
