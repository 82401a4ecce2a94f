/*
 * Builds a log line naming the media aspect ratio the native adapter is setting, passed through
 * its formatLog.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class GoogleMediaAspectRatioLog implements Function0 {
    public final GoogleAdsNativeAdapter adapter;
    public final int ratio;

    public GoogleMediaAspectRatioLog(GoogleAdsNativeAdapter googleAdsNativeAdapter, int i) {
        this.adapter = googleAdsNativeAdapter;
        this.ratio = i;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("Set mediaAspectRatio ");
        GoogleAdsNativeAdapter googleAdsNativeAdapter = this.adapter;
        int i = this.ratio;
        // Maps 0 to unknown, 1 to any, 2 to landscape, 3 to portrait and 4 to square; anything
        // else, such as 9, takes the fallback call with the "unknow_" text.
        sb.append(i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? android.support.v4.media.b_2.b(i, "unknow_") : "square" : "portrait" : "landscape" : "any" : "unknown");
        return googleAdsNativeAdapter.formatLog(sb.toString());
    }
}
