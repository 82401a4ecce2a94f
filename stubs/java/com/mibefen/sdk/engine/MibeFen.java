// Stand-in for the ad-quality SDK's entry point (com.mibefen): the monitors register each banner,
// interstitial and rewarded ad here and ask for its verdict before it shows. The stand-in keeps the
// registered ads with their incident listener; it starts for any non-blank API key (test or not) and
// refuses a blank one; its integration dashboard (the SDK's own screen) is not here, so a launch opens nothing;
// it analyses no creative, so it reports no incident and
// every verdict stays UNKNOWN. Registering hands back the mediation listener the caller gave (the SDK
// would hand back a wrapper of it).
package com.mibefen.sdk.engine;

import android.content.Context;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.OnInitListener;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class MibeFen {
    private static final Map<Object, AHListener> banners = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Object, AHListener> interstitials = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Object, AHListener> rewardedAds = Collections.synchronizedMap(new WeakHashMap<>());

    private static volatile Context context;
    private static volatile String apiKey;

    private MibeFen() {
    }

    public static void initialize(Context appContext, String key, boolean test, OnInitListener listener) {
        if (key == null || key.trim().isEmpty()) {
            listener.onInit(false, "missing API key");
            return;
        }
        context = appContext;
        apiKey = key;
        listener.onInit(true, null);
    }

    public static void launchIntegrationDashboard(AdSdk adSdk) {
    }

    public static boolean isInitialized() {
        return context != null && apiKey != null;
    }

    public static Object addBannerView(AdSdk adSdk, Object ad, Object mediationListener, AHListener listener) {
        banners.put(ad, listener);
        return mediationListener;
    }

    public static Object addInterstitial(AdSdk adSdk, Object ad, Object mediationListener, AHListener listener) {
        interstitials.put(ad, listener);
        return mediationListener;
    }

    public static Object addRewardedAd(AdSdk adSdk, Object ad, Object mediationListener, AHListener listener) {
        rewardedAds.put(ad, listener);
        return mediationListener;
    }

    public static AdResult getInterstitialResult(Object ad) {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    public static AdResult getRewardedResult(Object ad) {
        return new AdResult(AdStateResult.UNKNOWN);
    }
}
