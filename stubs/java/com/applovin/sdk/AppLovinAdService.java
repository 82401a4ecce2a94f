// Stand-in for the AppLovin SDK's zone ad service: a zone id naming "nofill" gets no ad (code 204),
// any other gets one; the answer arrives on the main thread.
package com.applovin.sdk;

import standin.ads.AdScreen;

public final class AppLovinAdService {
    public static final int NO_FILL = 204;

    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.hasFill(zoneId)) {
                listener.adReceived(new ZoneAd(zoneId));
            } else {
                listener.failedToReceiveAd(NO_FILL);
            }
        });
    }

    /** The ad a zone answers with. */
    public static final class ZoneAd implements AppLovinAd {
        private final String zoneId;

        public ZoneAd(String zoneId) {
            this.zoneId = zoneId;
        }

        @Override
        public String getZoneId() {
            return zoneId;
        }

        @Override
        public String toString() {
            return "AppLovinAd{zone=" + zoneId + "}";
        }
    }
}
