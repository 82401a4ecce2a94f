/*
 * Builds "isReady() = <flag>", for example "isReady() = true", and passes it through the native
 * adapter's formatLog, so the line carries that adapter's formatting.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class GoogleIsReadyStateLog implements Function0 {
    public final GoogleAdsNativeAdapter adapter;
    public final boolean ready;

    public GoogleIsReadyStateLog(GoogleAdsNativeAdapter googleAdsNativeAdapter, boolean z) {
        this.adapter = googleAdsNativeAdapter;
        this.ready = z;
    }

    @Override
    public final Object invoke() {
        return this.adapter.formatLog("isReady() = " + this.ready);
    }
}
