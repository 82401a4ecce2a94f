// Stand-in for the ad-quality SDK's description of one incident (com.mibefen): whether a new ad should be loaded.
package com.mibefen.sdk.engine.listeners;

public class AdIncidentInfo {
    private final boolean shouldLoadNewAd;

    public AdIncidentInfo(boolean shouldLoadNewAd) {
        this.shouldLoadNewAd = shouldLoadNewAd;
    }

    public boolean getShouldLoadNewAd() {
        return shouldLoadNewAd;
    }

    @Override
    public String toString() {
        return "AdIncidentInfo(shouldLoadNewAd=" + shouldLoadNewAd + ")";
    }
}
