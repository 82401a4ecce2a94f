/*
 * Builds the log line for a blocked ad from the stored TalneTixAdInfo, reading its fields only
 * when invoke() runs.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;

import kotlin.jvm.functions.Function0;

public final class GoogleAdBlockedLog implements Function0 {
    public final TalneTixAdInfo info;
    public final int kind;

    public GoogleAdBlockedLog(TalneTixAdInfo talneTixAdInfo, int i) {
        this.kind = i;
        this.info = talneTixAdInfo;
    }

    @Override
    public final Object invoke() {
        // Kind 0 logs only the ad unit id. Any other kind adds the mediation value first, for
        // example "onAdBlocked: <mediation> : <adUnitId>".
        switch (this.kind) {
            case 0:
                return "onAdBlocked for adUnit: " + this.info.getAdUnitId();
            default:
                TalneTixAdInfo talneTixAdInfo = this.info;
                return "onAdBlocked: " + talneTixAdInfo.getMediation() + " : " + talneTixAdInfo.getAdUnitId();
        }
    }
}
