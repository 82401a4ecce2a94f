// Stand-in for the InMobi SDK entry point: init by account id (a blank id fails), privacy values
// and log level kept in memory, a bidder token made from the account id after init.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import standin.ads.AdScreen;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";

    public enum LogLevel { NONE, ERROR, DEBUG }

    private static String accountId;
    private static JSONObject consent = new JSONObject();
    private static boolean ageRestricted;
    private static LogLevel logLevel = LogLevel.NONE;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject,
                            SdkInitializationListener listener) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            if (accountId == null || accountId.trim().isEmpty()) {
                listener.onInitializationComplete(new Error("Account id cannot be empty"));
                return;
            }
            InMobiSdk.accountId = accountId;
            if (consentObject != null) consent = consentObject;
            listener.onInitializationComplete(null);
        });
    }

    public static boolean isSDKInitialized() {
        return accountId != null;
    }

    public static void setLogLevel(LogLevel level) {
        // The level is only stored, and nothing in this stub logs by it.
        logLevel = level;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    public static String getToken() {
        if (accountId == null) return null;
        // The token here is just the account id and consent JSON in Base64, whereas InMobi's
        // getToken returns an opaque bidding token built by the SDK.
        return Base64.encodeToString(("inmobi:" + accountId + ":" + consent).getBytes(), Base64.NO_WRAP);
    }

    public static void setIsAgeRestricted(boolean restricted) {
        ageRestricted = restricted;
    }

    public static boolean isAgeRestricted() {
        return ageRestricted;
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }

    public static JSONObject getConsent() {
        return consent;
    }
}
