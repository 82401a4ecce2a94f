/*
 * Builds a log line naming the AdChoices position the native adapter is setting, passed through
 * the adapter's formatLog.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class GoogleAdChoicesPositionLog implements Function0 {
    public final GoogleAdsNativeAdapter adapter;
    public final int position;

    public GoogleAdChoicesPositionLog(GoogleAdsNativeAdapter googleAdsNativeAdapter, int i) {
        this.adapter = googleAdsNativeAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("Set adChoicesPosition ");
        GoogleAdsNativeAdapter googleAdsNativeAdapter = this.adapter;
        int i = this.position;
        // Maps 0 to top_left, 1 to top_right, 2 to bottom_right and 3 to bottom_left; any other
        // value, such as 7, takes the fallback call with the "unknow_" text.
        sb.append(i != 0 ? i != 1 ? i != 2 ? i != 3 ? android.support.v4.media.b_2.b(i, "unknow_") : "bottom_left" : "bottom_right" : "top_right" : "top_left");
        return googleAdsNativeAdapter.formatLog(sb.toString());
    }
}
