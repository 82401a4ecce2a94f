// Stand-in for the ad-quality SDK's entry point (com.mibefen): the monitors register each banner,
// interstitial and rewarded ad here and ask for its verdict before it shows. The stand-in keeps the
// registered ads with their incident listener; it starts for any non-blank API key (test or not) and
// refuses a blank one; its integration dashboard (the SDK's own screen) is not here, so a launch opens nothing.
// It analyses no creative, only the ad unit id the network's ad carries (its getAdUnitId): the first ad of
// a unit whose id names "incident" (as "nofill" decides fill, standin.ads.AdScreen) is blocked: its
// incident, asking for a new ad, goes to its listener on the main thread (a line on standard output tells)
// and its verdict is BLOCKED; the unit's next ads pass, as a new creative would. Other verdicts stay
// UNKNOWN. Registering hands back the mediation listener the caller gave (the SDK would hand back a
// wrapper of it).
package com.mibefen.sdk.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.AdIncidentInfo;
import com.mibefen.sdk.engine.listeners.OnInitListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MibeFen {
    private static final Map<Object, AHListener> banners = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Object, AHListener> interstitials = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Object, AHListener> rewardedAds = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Object, Boolean> blocked = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Set<String> blockedUnits = Collections.synchronizedSet(new HashSet<>());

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
        analyse(adSdk, ad, listener);
        return mediationListener;
    }

    public static Object addInterstitial(AdSdk adSdk, Object ad, Object mediationListener, AHListener listener) {
        interstitials.put(ad, listener);
        analyse(adSdk, ad, listener);
        return mediationListener;
    }

    public static Object addRewardedAd(AdSdk adSdk, Object ad, Object mediationListener, AHListener listener) {
        rewardedAds.put(ad, listener);
        analyse(adSdk, ad, listener);
        return mediationListener;
    }

    public static AdResult getInterstitialResult(Object ad) {
        return new AdResult(blocked.containsKey(ad) ? AdStateResult.BLOCKED : AdStateResult.UNKNOWN);
    }

    public static AdResult getRewardedResult(Object ad) {
        return new AdResult(blocked.containsKey(ad) ? AdStateResult.BLOCKED : AdStateResult.UNKNOWN);
    }

    private static void analyse(AdSdk adSdk, Object ad, AHListener listener) {
        String adUnitId;
        try {
            adUnitId = String.valueOf(ad.getClass().getMethod("getAdUnitId").invoke(ad));
        } catch (ReflectiveOperationException e) {
            return; // an ad holder of the SDK's own carries no id yet
        }
        if (!adUnitId.toLowerCase().contains("incident") || !blockedUnits.add(adUnitId)) return;
        blocked.put(ad, Boolean.TRUE);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdBlocked(new AdIncidentInfo(true));
            System.out.println("[ad quality] incident: " + adSdk + " ad " + adUnitId + " blocked, reported to "
                    + listener.getClass().getName());
        });
    }
}
