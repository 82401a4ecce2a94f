// Stand-in for the Moloco SDK's privacy settings, kept in memory.
package com.moloco.sdk.publisher.privacy;

public final class MolocoPrivacy {
    public static class PrivacySettings {
        private final Boolean isUserConsent;
        private final Boolean isAgeRestrictedUser;
        private final Boolean isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent;
            this.isAgeRestrictedUser = isAgeRestrictedUser;
            this.isDoNotSell = isDoNotSell;
        }

        public Boolean isUserConsent() {
            return isUserConsent;
        }

        public Boolean isAgeRestrictedUser() {
            return isAgeRestrictedUser;
        }

        public Boolean isDoNotSell() {
            return isDoNotSell;
        }
    }

    private static PrivacySettings privacySettings = new PrivacySettings(null, null, null);

    private MolocoPrivacy() {
    }

    public static void setPrivacy(PrivacySettings settings) {
        privacySettings = settings;
    }

    public static PrivacySettings getPrivacySettings() {
        return privacySettings;
    }
}
