// Stand-in for the Adapty paywall UI SDK: the view configuration of a paywall (its placement only)
// and the actions a paywall view reports.
package com.adapty.ui;

import android.os.Handler;
import android.os.Looper;

import com.adapty.models.AdaptyPaywall;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;

public final class AdaptyUI {
    /** What the user did on a paywall view besides buying or restoring. */
    public abstract static class Action {
        private Action() {
        }

        public static final class Close extends Action {
            public static final Close INSTANCE = new Close();

            private Close() {
            }
        }

        public static final class OpenUrl extends Action {
            private final String url;

            public OpenUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }
    }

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
