// Stand-in for the ironSource ads SDK entry point: starts the SDK with the request's app key (a
// blank key fails) and answers on the main thread.
package com.unity3d.ironsourceads;

import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.standin.IronSourceSdk;

import standin.ads.AdScreen;

public final class IronSourceAds {
    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }

    private IronSourceAds() {
    }

    public static void init(Context context, InitRequest request, InitListener listener) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            if (!IronSourceSdk.start(request.getAppKey())) {
                listener.onInitFailed(new IronSourceError(IronSourceSdk.INVALID_APP_KEY, "Invalid app key"));
                return;
            }
            if (request.getLogLevel() == LogLevel.VERBOSE) {
                Log.d("IronSourceAds", "started " + request.getAppKey() + " for " + request.getLegacyAdFormats());
            }
            listener.onInitSuccess();
        });
    }
}
