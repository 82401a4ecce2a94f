// Stand-in for the BidMachine ads SDK: initialization with the seller id (nothing is fetched) and
// the privacy settings the app passes, kept in memory.
package io.bidmachine;

import android.content.Context;

public final class BidMachine {
    private static String sellerId;
    private static boolean subjectToGDPR;
    private static boolean hasConsent;
    private static String consentString;
    private static String usPrivacyString;
    private static boolean coppa;

    private BidMachine() {
    }

    public static synchronized void initialize(Context context, String sourceId) {
        if (context == null || sourceId == null || sourceId.isEmpty()) {
            throw new IllegalArgumentException("BidMachine needs a context and a seller id");
        }
        sellerId = sourceId;
        // Its full-screen ads show in the activity resumed from now on.
        standin.ads.AdScreen.track(context);
    }

    public static synchronized boolean isInitialized() {
        return sellerId != null;
    }

    public static synchronized void setSubjectToGDPR(boolean subject) {
        subjectToGDPR = subject;
    }

    public static synchronized void setConsentConfig(boolean consent, String consentStr) {
        hasConsent = consent;
        consentString = consentStr;
    }

    public static synchronized void setUSPrivacyString(String value) {
        usPrivacyString = value;
    }

    public static synchronized void setCoppa(boolean value) {
        coppa = value;
    }
}
