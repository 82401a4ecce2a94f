// Stand-in for the Audience Network SDK's settings: test mode, kept in memory; an ad loaded in
// test mode says so on its view.
package com.facebook.ads;

public final class AdSettings {
    private static volatile boolean testMode;

    private AdSettings() {
    }

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    static boolean isTestMode() {
        return testMode;
    }
}
