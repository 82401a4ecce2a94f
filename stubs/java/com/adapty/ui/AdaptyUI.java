// Stand-in for the Adapty paywall UI SDK: the view configuration of a paywall (its placement only;
// nothing is drawn here).
package com.adapty.ui;

import android.os.Handler;
import android.os.Looper;

import com.adapty.models.AdaptyPaywall;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;

public final class AdaptyUI {
    public static class LocalizedViewConfiguration {
        private final String placementId;

        public LocalizedViewConfiguration(String placementId) {
            this.placementId = placementId;
        }

        public String getPlacementId() {
            return placementId;
        }
    }

    private AdaptyUI() {
    }

    public static void getViewConfiguration(AdaptyPaywall paywall,
                                            ResultCallback<? super AdaptyResult<LocalizedViewConfiguration>> callback) {
        AdaptyResult<LocalizedViewConfiguration> result =
                new AdaptyResult.Success<>(new LocalizedViewConfiguration(paywall.getPlacementId()));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
