// Shared by the AppLovin MAX stand-in ad objects: answers a load on the main thread, filled when
// the ad unit id does not name "nofill" (error 204 otherwise), with an ad whose revenue is derived
// from the ad unit id, and the extra parameters the app set.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.Map;

import standin.ads.AdScreen;

public final class MaxAdRequest {
    static final int NO_FILL = 204;

    public final String adUnitId;
    final MaxAdFormat format;
    public final Map<String, String> extraParameters = new HashMap<>();
    final Map<String, Object> localExtraParameters = new HashMap<>();
    public String placement;

    public MaxAdRequest(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public interface Answer {
        void loaded(MaxAd ad);

        void failed(MaxError error);
    }

    public void load(Answer answer) {
        AdScreen.post(() -> {
            if (AdScreen.hasFill(adUnitId)) {
                answer.loaded(new LoadedAd(this, placement));
            } else {
                answer.failed(new Error(NO_FILL, "No Fill"));
            }
        });
    }

    static final class LoadedAd implements MaxAd {
        private final MaxAdRequest request;
        private final String placement;

        LoadedAd(MaxAdRequest request, String placement) {
            this.request = request;
            this.placement = placement;
        }

        @Override public String getAdUnitId() { return request.adUnitId; }
        @Override public MaxAdFormat getFormat() { return request.format; }
        @Override public AppLovinSdkUtils.Size getSize() { return request.format.getSize(); }
        /**
         * The SDK reports what the winning network paid, but here revenue is AdScreen.bidPrice of
         * the ad unit id divided by 1000, the same on every call.
         */
        @Override public double getRevenue() { return AdScreen.bidPrice(request.adUnitId) / 1000.0; }
        /**
         * These are fixed values here, while the SDK gives the winning network's name and the
         * precision it actually reports.
         */
        @Override public String getRevenuePrecision() { return "exact"; }
        @Override public String getNetworkName() { return "AppLovin"; }
        @Override public String getNetworkPlacement() { return request.adUnitId; }
        @Override public String getCreativeId() { return "creative-" + Math.abs(request.adUnitId.hashCode()); }
        @Override public String getAdReviewCreativeId() { return getCreativeId(); }
        @Override public String getPlacement() { return placement; }

        @Override
        public MaxNativeAd getNativeAd() {
            if (request.format != MaxAdFormat.NATIVE) {
                return null;
            }
            return new MaxNativeAd("AppLovin native ad", "An ad for " + request.adUnitId, "AppLovin", "Open",
                    new MaxNativeAd.MaxNativeAdImage(new android.graphics.drawable.ColorDrawable(0xFF3355AA)), 4.0);
        }

        @Override
        public String toString() {
            return "MaxAd{adUnitId=" + request.adUnitId + ", format=" + request.format + ", revenue=" + getRevenue() + "}";
        }
    }

    static final class Error implements MaxError {
        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override public int getCode() { return code; }
        @Override public String getMessage() { return message; }
        /**
         * These are always 0 and empty here, while the SDK passes on the mediated network's own
         * error code and message.
         */
        @Override public int getMediatedNetworkErrorCode() { return 0; }
        @Override public String getMediatedNetworkErrorMessage() { return ""; }

        @Override
        public String toString() {
            return "MaxError{code=" + code + ", message=" + message + "}";
        }
    }
}
