/*
 * Builds one of three log messages lazily, so the text is produced only when invoke runs and not
 * when the supplier is created. Each case casts first and second to the types it expects. A caller
 * must therefore pair kind with matching arguments, or invoke throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import android.content.Context;

import com.drabenex.xmediator.mediation.ironsource.IronSourceRewardedAdapter;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.system.MBridgeSDKImpl;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the two arguments.
public final class EventLogSupplier implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public EventLogSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 hands both arguments to EventDetector.eventMessage, which builds the
                // text.
                return EventDetector.eventMessage((EventDetector) this.first, (String) this.second);
            case 1:
                return "onRewardedVideoAdLoadFailed: " + ((IronSourceError) this.first).getErrorMessage() + " - " + ((IronSourceRewardedAdapter) this.second).instanceDescription;
            // Every kind other than 0 or 1 lands here, so an unknown kind still casts first to
            // MBridgeSDKImpl and second to Context, and reads the consent status only at invoke
            // time.
            default:
                return "Init: Success with consent status : " + ((MBridgeSDKImpl) this.first).getConsentStatus((Context) this.second);
        }
    }
}
