// Stand-in for the LevelPlay SDK's shared ad state: whether a load fills (the SDK started, an ad
// unit not naming "nofill", its bid at or above the floor), the info of a filled ad, and the
// app-wide impression listeners every shown ad reports to.
package com.unity3d.mediation.standin;

import com.ironsource.standin.IronSourceSdk;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ads.AdScreen;

public final class LevelPlaySdk {
    private static final List<LevelPlayImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();

    private LevelPlaySdk() {
    }

    public static void addImpressionListener(LevelPlayImpressionDataListener listener) {
        if (!impressionListeners.contains(listener)) impressionListeners.add(listener);
    }

    public static void removeImpressionListener(LevelPlayImpressionDataListener listener) {
        impressionListeners.remove(listener);
    }

    /** Why a load of the ad unit gets no ad, or null when it fills; the floor is a CPM in USD. */
    public static LevelPlayAdError loadError(String adUnitId, Double bidFloor) {
        if (!IronSourceSdk.isStarted()) {
            return new LevelPlayAdError(adUnitId, IronSourceSdk.NOT_STARTED, "LevelPlay is not initialized");
        }
        if (!IronSourceSdk.hasFill(adUnitId)) {
            return new LevelPlayAdError(adUnitId, IronSourceSdk.NO_FILL, "No fill for ad unit " + adUnitId);
        }
        if (bidFloor != null && AdScreen.bidPrice(adUnitId) < bidFloor) {
            return new LevelPlayAdError(adUnitId, IronSourceSdk.NO_FILL, "No bid at or above the floor " + bidFloor);
        }
        return null;
    }

    /** The info of an ad the unit filled with: a new auction, its bid as the revenue of one impression. */
    public static LevelPlayAdInfo filled(String adUnitId, String adFormat) {
        return new LevelPlayAdInfo(adUnitId, adFormat, IronSourceSdk.nextAdId("auction-" + adUnitId),
                "ironSource", AdScreen.bidPrice(adUnitId) / 1000.0);
    }

    public static void reportImpression(LevelPlayAdInfo adInfo) {
        LevelPlayImpressionData data = new LevelPlayImpressionData(adInfo);
        for (LevelPlayImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(data);
        }
    }
}
