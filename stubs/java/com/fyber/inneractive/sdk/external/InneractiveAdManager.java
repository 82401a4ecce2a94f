// Stand-in for the DT Exchange (Fyber Marketplace) SDK's entry point: started by a non-blank app
// id, answering on the main thread; the GDPR consent string, US Privacy string and COPPA flag it
// is given are kept in memory.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

import standin.ads.AdScreen;

public final class InneractiveAdManager {
    private static volatile String appId;
    static volatile String gdprConsentString;
    static volatile String usPrivacyString;
    static volatile boolean coppa;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            if (appId == null || appId.trim().isEmpty()) {
                listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID);
                return;
            }
            InneractiveAdManager.appId = appId;
            listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
        });
    }

    public static boolean wasInitialized() {
        return appId != null;
    }

    public static void setGdprConsentString(String consentString) {
        gdprConsentString = consentString;
    }

    public static void clearGdprConsentData() {
        gdprConsentString = null;
    }

    public static void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }

    public static void clearUSPrivacyString() {
        usPrivacyString = null;
    }

    public static void currentAudienceAppliesToCoppa() {
        coppa = true;
    }
}
