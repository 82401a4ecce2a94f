/*
 * Builds a log line describing the mediation waterfall from a LoadAdError's ResponseInfo, passed
 * through the native adapter's formatLog.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.functions.Function0;

public final class GoogleWaterfallLoadErrorLog implements Function0 {
    public final LoadAdError error;
    public final GoogleAdsNativeAdapter waterfall;

    public GoogleWaterfallLoadErrorLog(GoogleAdsNativeAdapter googleAdsNativeAdapter, LoadAdError loadAdError) {
        this.waterfall = googleAdsNativeAdapter;
        this.error = loadAdError;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("Waterfall: ");
        ResponseInfo responseInfo = this.error.getResponseInfo();
        // The SDK can give no ResponseInfo; then null is appended, and the line reads "Waterfall:
        // null" before formatting.
        sb.append(responseInfo != null ? ResponseInfoExtensions.describeAdapterResponses(responseInfo) : null);
        return this.waterfall.formatLog(sb.toString());
    }
}
