// Stand-in for the Audience Network SDK's start: the init settings (placement ids, mediation
// service, listener) start the SDK and answer on the main thread. Its ads load only once it has
// started; a placement id that names "nofill" gets no ad (standin.ads.AdScreen).
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdScreen;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;
    private static volatile String mediationService;

    private AudienceNetworkAds() {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /** Why a placement gets no ad now, or null when it fills. */
    static AdError loadError(String placementId) {
        if (!initialized) {
            return new AdError(AdError.INTERNAL_ERROR_CODE, "Audience Network is not initialized");
        }
        if (!AdScreen.hasFill(placementId)) {
            return new AdError(AdError.NO_FILL_ERROR_CODE, "No fill for placement " + placementId);
        }
        return null;
    }

    /** What an ad's view says: network, format, placement, and whether it came from a bid or in test mode. */
    static String label(String format, String placementId, String bid) {
        return "Audience Network " + format + " " + placementId + (bid == null ? "" : " (bid)")
                + (AdSettings.isTestMode() ? " [test ad]" : "")
                + (mediationService == null ? "" : " via " + mediationService);
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class InitSettingsBuilder {
        private final Context context;
        private final List<String> ids = new ArrayList<>();
        private String mediation;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withPlacementIds(List<String> placementIds) {
            ids.addAll(placementIds);
            return this;
        }

        public InitSettingsBuilder withMediationService(String mediationService) {
            mediation = mediationService;
            return this;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            AdScreen.track(context);
            AdScreen.post(() -> {
                mediationService = mediation;
                initialized = true;
                if (listener != null) {
                    listener.onInitialized(new InitResult(true, "Initialized with " + ids.size() + " placement ids"));
                }
            });
        }
    }
}
