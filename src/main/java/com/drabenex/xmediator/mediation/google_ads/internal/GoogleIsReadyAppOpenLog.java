/*
 * Supplies an isReady log message using the captured flag; kind chooses the format.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.weldedor.android.xmediator.core.api.AppOpenAds;

import kotlin.jvm.functions.Function0;

public final class GoogleIsReadyAppOpenLog implements Function0 {
    public final int kind;
    public final boolean ready;

    public GoogleIsReadyAppOpenLog(boolean z, int i) {
        this.kind = i;
        this.ready = z;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives "Adapter isReady() called - Result true"; any other kind takes its text
        // from AppOpenAds.anyAppOpenReadyLogMessage.
        switch (this.kind) {
            case 0:
                return "Adapter isReady() called - Result " + this.ready;
            default:
                return AppOpenAds.anyAppOpenReadyLogMessage(this.ready);
        }
    }
}
