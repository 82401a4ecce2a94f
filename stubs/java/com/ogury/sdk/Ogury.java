// Stand-in for the Ogury SDK entry point: start with an asset key (a blank key fails), privacy data
// kept in memory.
package com.ogury.sdk;

import android.content.Context;

import com.ogury.core.OguryError;

import java.util.HashMap;
import java.util.Map;

import standin.ads.AdScreen;

public final class Ogury {
    private static final Map<String, Object> privacyData = new HashMap<>();
    private static int childPrivacy;
    private static String startedKey;

    private Ogury() {
    }

    public static void start(Context context, String assetKey, OguryOnStartListener listener) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            if (assetKey == null || assetKey.trim().isEmpty()) {
                listener.onFailed(new OguryError(1000, "Invalid asset key"));
            } else {
                startedKey = assetKey;
                listener.onStarted();
            }
        });
    }

    public static void setPrivacyData(Context context, String key, boolean value) {
        privacyData.put(key, value);
    }

    public static void applyChildPrivacy(int value) {
        childPrivacy = value;
    }

    public static boolean isStarted() {
        return startedKey != null;
    }

    public static Object getPrivacyData(String key) {
        return privacyData.get(key);
    }

    public static int getChildPrivacy() {
        return childPrivacy;
    }
}
