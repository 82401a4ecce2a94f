// Stand-in for the LevelPlay SDK entry point: init starts the SDK with the request's app key (a
// blank key fails) and answers on the main thread; metadata, network data, consent, segment and
// user id are kept in memory; the impression listeners hear of every ad shown (LevelPlaySdk); the
// test suite, once started, puts up a plain full-screen view in the resumed activity.
package com.unity3d.mediation;

import android.content.Context;
import android.util.Log;

import com.ironsource.standin.IronSourceSdk;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.segment.LevelPlaySegment;
import com.unity3d.mediation.standin.LevelPlaySdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.ads.AdScreen;

public final class LevelPlay {
    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }

    private static final Map<String, String> metaData = new LinkedHashMap<>();
    private static final Map<String, JSONObject> networkData = new LinkedHashMap<>();
    private static Boolean consent;
    private static LevelPlaySegment segment;
    private static String userId;

    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            if (!IronSourceSdk.start(request.getAppKey())) {
                listener.onInitFailed(new LevelPlayInitError(IronSourceSdk.INVALID_APP_KEY, "Invalid app key"));
                return;
            }
            if (request.getUserId() != null) userId = request.getUserId();
            listener.onInitSuccess(new LevelPlayConfiguration(request.getAppKey()));
        });
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setNetworkData(String network, JSONObject data) {
        networkData.put(network, data);
    }

    public static void setConsent(boolean hasConsent) {
        consent = hasConsent;
    }

    public static void setSegment(LevelPlaySegment levelPlaySegment) {
        segment = levelPlaySegment;
    }

    public static void setDynamicUserId(String dynamicUserId) {
        userId = dynamicUserId;
    }

    public static void addImpressionDataListener(LevelPlayImpressionDataListener listener) {
        LevelPlaySdk.addImpressionListener(listener);
    }

    public static void removeImpressionDataListener(LevelPlayImpressionDataListener listener) {
        LevelPlaySdk.removeImpressionListener(listener);
    }

    /** Logs what the integration has set so far: metadata, network data, consent, segment, user id. */
    public static void validateIntegration(Context context) {
        Log.i("LevelPlay", "Integration of " + context.getPackageName() + ": metadata " + metaData
                + ", network data " + networkData.keySet() + ", consent " + consent
                + ", segment " + (segment == null ? null : segment.getSegmentData()) + ", user " + userId);
    }

    /** Only after metadata is_test_suite=enable and a start; shown in the resumed activity. */
    public static void launchTestSuite(Context context) {
        AdScreen.track(context);
        if (!"enable".equals(metaData.get("is_test_suite")) || !IronSourceSdk.isStarted()) {
            Log.w("LevelPlay", "Test suite not enabled or SDK not started");
            return;
        }
        AdScreen.showFullScreen(AdScreen.currentActivity(), "LevelPlay Test Suite", () -> { });
    }
}
