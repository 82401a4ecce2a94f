// Stand-in for the Google Mobile Ads SDK entry point: start (answers complete on the main thread),
// the process-wide request configuration, and the ad inspector (closes at once with no error).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.ads.AdScreen;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean mediationAdapterInitializationDisabled;
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus(!mediationAdapterInitializationDisabled));
            }
        });
    }

    public static void disableMediationAdapterInitialization(Context context) {
        mediationAdapterInitializationDisabled = true;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * Shows no inspector screen, unlike the SDK. The listener gets null only after an initialize
     * callback has run, and an error otherwise.
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        AdScreen.post(() -> listener.onAdInspectorClosed(initialized ? null
                : new AdInspectorError(0, "Mobile Ads SDK is not initialized", "com.google.android.gms.ads")));
    }

    static boolean isInitialized() {
        return initialized;
    }
}
