// Stand-in for the Vungle (Liftoff) SDK entry point: init by app id (a blank id fails), a bidding
// token made from the app id and package.
package com.vungle.ads;

import android.content.Context;
import android.util.Base64;

import standin.ads.AdScreen;

public final class VungleAds {
    private static String appId;

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            if (appId == null || appId.trim().isEmpty()) {
                listener.onError(new VungleError(VungleError.INVALID_APP_ID, "Invalid app id"));
            } else {
                VungleAds.appId = appId;
                listener.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void getBiddingToken(Context context, BidTokenCallback callback) {
        AdScreen.post(() -> {
            if (appId == null) {
                callback.onBidTokenError("SDK not initialized");
            } else {
                String raw = appId + ":" + context.getPackageName();
                callback.onBidTokenCollected(Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP));
            }
        });
    }
}
