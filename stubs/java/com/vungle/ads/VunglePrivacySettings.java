// Stand-in for the Vungle SDK privacy settings, kept in memory.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean gdprStatus;
    private static Boolean ccpaStatus;
    private static Boolean coppaStatus;

    private VunglePrivacySettings() {
    }

    /**
     * Drops consentMessageVersion, which the Vungle SDK stores with the GDPR status.
     */
    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }

    public static void setCOPPAStatus(boolean isUserCoppa) {
        coppaStatus = isUserCoppa;
    }

    public static Boolean getGDPRStatus() {
        return gdprStatus;
    }

    public static Boolean getCCPAStatus() {
        return ccpaStatus;
    }

    public static Boolean getCOPPAStatus() {
        return coppaStatus;
    }
}
