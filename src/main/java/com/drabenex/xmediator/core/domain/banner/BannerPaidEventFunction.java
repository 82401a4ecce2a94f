/*
 * Provides three log-message callbacks in one Function0, choosing by kind how the target and
 * second operand are cast. The kinds cover a timer log that takes a nested message supplier, a
 * fullscreen no-fill log and a Google native paid-event log formatted by the adapter.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.google.android.gms.ads.AdValue;

import kotlin.jvm.functions.Function0;

public final class BannerPaidEventFunction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object other;

    public BannerPaidEventFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.other = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The second operand is itself a Function0, handed on so the timer builds its
                // message from it.
                return Timer2.logMessage((Timer2) this.target, (Function0) this.other);
            case 1:
                return Fullscreen.noFillLogMessage((Fullscreen) this.target, (InternalLoadResult) this.other);
            default:
                AdValue adValue = (AdValue) this.other;
                // Example: currency "USD", precision 1 and 250000 micros give "onPaidEvent:
                // currencyCode=USD, precisionType=1, valueMicros=250000".
                String message = "onPaidEvent: currencyCode=" + adValue.getCurrencyCode() + ", precisionType=" + adValue.getPrecisionType() + ", valueMicros=" + adValue.getValueMicros();
                return ((GoogleAdsNativeAdapter) this.target).formatLog(message);
        }
    }
}
