// Stand-in for the configuration the LevelPlay SDK hands over on a successful start.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
    private final String appKey;

    public LevelPlayConfiguration(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        return "LevelPlayConfiguration(appKey=" + appKey + ")";
    }
}
