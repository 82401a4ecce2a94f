/*
 * Defers building one of four log messages until invoke. The single value is cast according to
 * kind, so the value's type must match the kind chosen. A wrong pairing fails with
 * ClassCastException at invoke, not at construction.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2;
import com.drabenex.xmediator.mediation.applovin.internal.PreloadedAdStore;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the value.
public final class ErrorLogSupplier implements Function0 {
    public final int kind;
    public final Object value;

    public ErrorLogSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The field is read once into a local, and every case casts that same value.
        Object obj = this.value;
        switch (this.kind) {
            case 0:
                return EventDetector.stateMessage((EventDetector) obj);
            case 1:
                PreloadedAdStore registry = AppLovinRewardedAdapter2.registry;
                // The zone id is read from the adapter's loadParams when invoke runs, so a later
                // change to loadParams shows up in the message.
                return "Early release of zoneId " + ((AppLovinRewardedAdapter2) obj).loadParams.zoneId;
            case 2:
                return "onAdEnteredErrorState: error " + ((InneractiveUnitController.AdDisplayError) obj).getMessage();
            // Any kind other than 0, 1 or 2 falls here and requires the value to be an Exception.
            default:
                return TestingTool.MaxTestingTool.failureMessage((Exception) obj);
        }
    }
}
