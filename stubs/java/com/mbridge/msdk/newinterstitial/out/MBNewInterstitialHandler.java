// Stand-in for the Mintegral (MBridge) SDK waterfall interstitial handler.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBNewInterstitialHandler extends InterstitialFlow {
    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialWithCodeListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadWith(null);
    }

    public boolean isReady() {
        return ready();
    }

    public void show() {
        showAd();
    }
}
