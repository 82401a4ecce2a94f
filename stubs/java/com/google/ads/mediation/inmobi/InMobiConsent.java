// Stand-in for the InMobi mediation adapter: the consent object handed to InMobi, kept in memory.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public final class InMobiConsent {
    private static JSONObject consent = new JSONObject();

    private InMobiConsent() {
    }

    public static synchronized void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }

    public static synchronized JSONObject getConsentObj() {
        return consent;
    }
}
