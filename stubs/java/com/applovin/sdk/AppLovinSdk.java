// Stand-in for the AppLovin SDK: one instance for the running application, its settings, its start with an SDK
// key (the answer arrives on the main thread), the zone ad service and the two debugger screens.
package com.applovin.sdk;

import android.content.Context;

import java.util.Locale;

import standin.ads.AdScreen;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinAdService adService = new AppLovinAdService();
    private String sdkKey;
    private boolean initialized;
    private String openDebugger;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        AdScreen.track(context);
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppLovinSdk(context.getApplicationContext());
        }
        return instance;
    }

    /** The application the SDK runs in, for the ad objects that are built without a Context. */
    public static Context applicationContext() {
        return instance == null ? null : instance.context;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        sdkKey = configuration.getSdkKey();
        final AppLovinSdkConfiguration answer = new AppLovinSdkConfiguration(Locale.getDefault().getCountry());
        AdScreen.post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(answer);
            }
        });
    }

    public void showCreativeDebugger() {
        openDebugger = settings.isCreativeDebuggerEnabled() ? "creative" : null;
    }

    public void showMediationDebugger() {
        openDebugger = "mediation";
    }

    /** The debugger screen last opened ("creative" or "mediation"), or null. */
    public String getOpenDebugger() {
        return openDebugger;
    }
}
