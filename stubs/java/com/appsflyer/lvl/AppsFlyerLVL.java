// Stand-in for AppsFlyer's licence verification add-on (com.appsflyer.lvl, not served), which the
// served af-android-sdk calls when it starts. Like any licence server stand-in it always refuses:
// the listener gets onLvlFailure.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {}

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        if (listener != null) {
            listener.onLvlFailure(new Exception("licence check refused (nonce " + nonce + ")"));
        }
    }
}
