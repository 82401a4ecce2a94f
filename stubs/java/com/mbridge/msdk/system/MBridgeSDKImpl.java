// Stand-in for the Mintegral (MBridge) SDK object: start by app id and app key (answers on the
// main thread), consent read from the IAB TCF values in the app's default preferences, COPPA flag.
package com.mbridge.msdk.system;

import android.content.Context;
import android.preference.PreferenceManager;

import com.mbridge.msdk.out.MBridgeSDK;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import standin.ads.AdScreen;

public class MBridgeSDKImpl extends MBridgeSDK {
    public static final String SDK_VERSION = "MAL_17.0.31";

    private static volatile String initializedAppId;
    private Boolean coppa;

    public MBridgeSDKImpl() {
    }

    /** The app id the SDK was started with, or null before a start succeeded. */
    public static String initializedAppId() {
        return initializedAppId;
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Takes consent from the TCF purpose-1 consent the CMP stored: given when it reads "1". */
    public void setConsentStatus(Context context) {
        String purposes = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "");
        setConsentStatus(context, purposes != null && purposes.startsWith("1") ? 1 : 0);
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        String appId = configuration == null ? null : configuration.get("appId");
        String appKey = configuration == null ? null : configuration.get("appKey");
        AdScreen.track(context);
        AdScreen.post(() -> {
            if (appId == null || appId.trim().isEmpty() || appKey == null || appKey.trim().isEmpty()) {
                listener.onInitFail("appId or appKey is empty");
            } else {
                initializedAppId = appId;
                listener.onInitSuccess();
            }
        });
    }

    public synchronized void setCoppaStatus(Context context, boolean isChildDirected) {
        coppa = isChildDirected;
    }

    public synchronized Boolean getCoppaStatus() {
        return coppa;
    }

    public String getSDKInfo(Context context) {
        return "Mintegral SDK " + SDK_VERSION + " appId=" + initializedAppId + " package=" + context.getPackageName()
                + " consent=" + getConsentStatus() + " doNotTrack=" + getDoNotTrackStatus() + " coppa=" + coppa;
    }
}
