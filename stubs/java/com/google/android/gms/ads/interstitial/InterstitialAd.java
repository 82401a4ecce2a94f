// Stand-in for the Google Mobile Ads SDK interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public abstract class InterstitialAd extends FullScreenAd {
    protected InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The context and the request are ignored here, whereas the SDK sends the request to load the
     * ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        answer(adUnitId, () -> callback.onAdLoaded(new Loaded(adUnitId)), callback::onAdFailedToLoad);
    }

    public abstract void show(Activity activity);

    private static final class Loaded extends InterstitialAd {
        Loaded(String adUnitId) {
            super(adUnitId);
        }

        @Override
        public void show(Activity activity) {
            present(activity, "Google interstitial " + adUnitId, null);
        }
    }
}
