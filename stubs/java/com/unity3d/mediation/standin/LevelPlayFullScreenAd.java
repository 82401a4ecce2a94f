// Stand-in for what the LevelPlay SDK's interstitial and rewarded ads share: a load by ad unit id
// (see LevelPlaySdk.loadError), and a show of the loaded ad as a plain full-screen view in the
// given activity, reported as an impression and closed by a tap.
package com.unity3d.mediation.standin;

import android.app.Activity;

import com.ironsource.standin.IronSourceSdk;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import standin.ads.AdScreen;

public abstract class LevelPlayFullScreenAd {
    private final String adUnitId;
    private final Double bidFloor;
    private final String adFormat;
    private LevelPlayAdInfo loaded;

    protected LevelPlayFullScreenAd(String adUnitId, Double bidFloor, String adFormat) {
        this.adUnitId = adUnitId;
        this.bidFloor = bidFloor;
        this.adFormat = adFormat;
    }

    protected abstract void loaded(LevelPlayAdInfo adInfo);

    protected abstract void loadFailed(LevelPlayAdError error);

    protected abstract void displayed(LevelPlayAdInfo adInfo);

    protected abstract void displayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo);

    protected abstract void closed(LevelPlayAdInfo adInfo);

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        AdScreen.post(() -> {
            LevelPlayAdError error = LevelPlaySdk.loadError(adUnitId, bidFloor);
            if (error != null) {
                loadFailed(error);
                return;
            }
            loaded = LevelPlaySdk.filled(adUnitId, adFormat);
            loaded(loaded);
        });
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public void showAd(Activity activity, String placementName) {
        LevelPlayAdInfo adInfo = loaded;
        if (adInfo == null) {
            displayFailed(new LevelPlayAdError(adUnitId, IronSourceSdk.NOT_READY, "No ad loaded for " + adUnitId),
                    new LevelPlayAdInfo(adUnitId, adFormat, null, null, 0.0));
            return;
        }
        String label = "LevelPlay " + adFormat + " " + adUnitId + (placementName == null ? "" : " / " + placementName);
        if (!AdScreen.showFullScreen(activity, label, () -> closed(adInfo))) {
            displayFailed(new LevelPlayAdError(adUnitId, IronSourceSdk.NO_ACTIVITY, "No activity to show in"), adInfo);
            return;
        }
        loaded = null;
        displayed(adInfo);
        LevelPlaySdk.reportImpression(adInfo);
    }
}
