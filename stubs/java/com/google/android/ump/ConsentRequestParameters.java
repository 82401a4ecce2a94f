// Stand-in for Google's User Messaging Platform (UMP) SDK: the parameters of a consent info request.
package com.google.android.ump;

public class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;
    private final ConsentDebugSettings consentDebugSettings;

    ConsentRequestParameters(boolean tagForUnderAgeOfConsent, ConsentDebugSettings consentDebugSettings) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.consentDebugSettings = consentDebugSettings;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public ConsentDebugSettings getConsentDebugSettings() {
        return consentDebugSettings;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;
        private ConsentDebugSettings consentDebugSettings;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            this.consentDebugSettings = settings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent, consentDebugSettings);
        }
    }
}
